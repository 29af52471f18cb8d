/*
 * Gson-mapped record of one played grid in an account's history. It holds the draw date and
 * number, the grid's balls and price, and a zeed number. Every field is nullable and defaults to
 * null, so any JSON key that is absent stays null.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class AccountHistoryDetail(

    @field:SerializedName("drawDate")
    @field:Expose
    val drawDate: Date? = null,

    @field:SerializedName("zeedNumber")
    @field:Expose
    val zeedNumber: String? = null,

    @field:SerializedName("gridId")
    @field:Expose
    private val gridId: Int? = null,

    @field:SerializedName("gridBalls")
    @field:Expose
    val gridBalls: String? = null,

    @field:SerializedName("drawNumber")
    @field:Expose
    val drawNumber: Int? = null,

    @field:SerializedName("gridPrice")
    @field:Expose
    val gridPrice: Double? = null,

    @field:SerializedName("isFavorite")
    @field:Expose
    private val isFavorite: Boolean? = null
) {
    companion object {}
}
