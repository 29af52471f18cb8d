/*
 * Cart line deserialized by Gson that exposes its grid's balls text in three forms: the raw string
 * through toString, one number parsed from the text, and a list of ball numbers. It also supplies
 * the cart sequence that Cancellation requires. A missing sequence or missing balls text becomes
 * an empty string.
 */
package app.model

import app.cart.Cancellation
import com.google.gson.annotations.SerializedName
import java.util.Date

class CartItem : Cancellation {

    @field:SerializedName("cartSequence")
    private val rawCartSequence: String? = null

    @field:SerializedName("date")
    val date: Date? = null

    @field:SerializedName("cartType")
    val cartType: Int = 0

    @field:SerializedName("withZeed")
    val withZeed: Int = 0

    @field:SerializedName("drawCount")
    val drawCount: Int = 0

    @field:SerializedName("subInfo")
    private val subInfo: String? = null

    @field:SerializedName("orderTransactionFee")
    val orderTransactionFee: Float = 0.0f

    @field:SerializedName("gridId")
    val gridId: Int = 0

    @field:SerializedName("gridBalls")
    val gridBalls: String? = null

    @field:SerializedName("drawNumber")
    private val drawNumber: Int = 0

    @field:SerializedName("gridPrice")
    val gridPrice: Long = 0L

    /**
     * The stored sequence is nullable, so a null is turned into an empty string to satisfy the
     * non-null return type.
     */
    override fun getCartSequence(): String {
        return rawCartSequence.orEmpty()
    }

    // Parses the balls text without its first character
    fun getParsedBallsValue(): Int {
        val sequencePart = gridBalls?.drop(1)
        // Returns 0 when the text is null, is a single character, or the remainder is not an
        // integer; for example, "Z123" drops to "123" and returns 123.
        return sequencePart?.toIntOrNull() ?: 0
    }

    /**
     * Splits on single spaces, so "3 14 27" gives [3, 14, 27], and a null text gives an empty
     * list. toInt throws on any token that is not an integer, including the empty token left by a
     * doubled space.
     */
    fun getBallNumbers(): List<Int> {
        return gridBalls
            ?.split(" ")
            ?.map { it.toInt() }
            ?: emptyList()
    }

    override fun toString(): String {
        return gridBalls.orEmpty()
    }
}
