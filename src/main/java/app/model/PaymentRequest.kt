/*
 * Payment request fields read from JSON keys such as Amount, Currency, MerchantID, SecureHash and
 * CallBackURL. Every value, the amount included, is a nullable string. The fields are vals
 * declared in the body with null initializers and no constructor parameters, so they only take
 * other values through reflection-based deserialization.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentRequest {
    @field:Expose
    @field:SerializedName("Amount")
    val amount: String? = null

    @field:Expose
    @field:SerializedName("TranTS")
    private val tranTs: String? = null

    @field:Expose
    @field:SerializedName("TranID")
    val tranId: String? = null

    @field:Expose
    @field:SerializedName("Currency")
    val currency: String? = null

    @field:Expose
    @field:SerializedName("CallBackURL")
    val callBackUrl: String? = null

    @field:Expose
    @field:SerializedName("MerchantID")
    val merchantId: String? = null

    @field:Expose
    @field:SerializedName("SecureHash")
    val secureHash: String? = null

    @field:Expose
    @field:SerializedName("TS")
    val ts: String? = null

    @field:Expose
    @field:SerializedName("AdditionalInfo")
    val additionalInfo: String? = null
}
