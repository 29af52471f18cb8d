/*
 * Gson response model that adds an account balance and a server message to the fields inherited
 * from BaseResponse.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AccountBalanceResponse : BaseResponse() {
    @field:SerializedName("balance")
    @field:Expose
    val balance: Double? = null

    @field:SerializedName("message")
    @field:Expose
    val message: String? = null
}
