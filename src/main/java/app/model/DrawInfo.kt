/*
 * Holds a draw number, a draw date and two string values. It is received through Gson and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same order: the int number, the date as a long time, then the two strings. Changing the
 * order on one side alone would misread every field after it.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class DrawInfo(
    @field:SerializedName("drawnumber")
    val drawNumber: Int,

    @field:SerializedName("drawdate")
    val drawDate: Date?,

    @field:SerializedName("stringvalue1")
    val value1: String?,

    @field:SerializedName("stringvalue2")
    val value2: String?
) : BaseResponse(), Parcelable {
    // A stored time of -1 marks a missing date
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong().let { if (it == -1L) null else Date(it) },
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawNumber)
        // A null date is written as -1, which the Parcel constructor turns back into null.
        parcel.writeLong(drawDate?.time ?: -1L)
        parcel.writeString(value1)
        parcel.writeString(value2)
    }

    override fun describeContents(): Int {
        // Returns 0 because only primitives and strings are written, with no file descriptors to
        // flag.
        return 0
    }

    /**
     * The companion is named CREATOR so that Android's Parcelable mechanism can find the creator
     * under that name.
     */
    companion object CREATOR : Parcelable.Creator<DrawInfo> {
        override fun createFromParcel(parcel: Parcel): DrawInfo {
            return DrawInfo(parcel)
        }

        override fun newArray(size: Int): Array<DrawInfo?> {
            return arrayOfNulls(size)
        }
    }
}
