/*
 * Draw date and draw number, shown as an English weekday, month, day and year followed by " (Draw
 * #n)". If formatDate returns null, only the draw suffix remains, with nothing before it.
 */
package app.model

import app.util.DateConverter.formatDate
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DrawEntry(
    @field:SerializedName("drawdate")
    private val drawDate: Date? = null,

    @field:SerializedName("drawnumber")
    val drawNumber: Int = 0
) {

    companion object {
        private val DATE_FORMAT = SimpleDateFormat("EEEE MMM d, yyyy", Locale.ENGLISH)
    }

    override fun toString(): String {
        return (formatDate(drawDate, DATE_FORMAT) ?: "") + " (Draw #" + drawNumber + ")"
    }
}
