/*
 * Response carrying a nullable price matrix list plus integer unit and zeed prices, both of which
 * default to 0.
 */
package app.model

import com.google.gson.annotations.SerializedName

class PriceMatrixResponse(
    @field:SerializedName("pricematrix")
    val priceMatrix: List<PriceInfo>? = null,

    @field:SerializedName("unitprice")
    val unitPrice: Int = 0,

    @field:SerializedName("zeedprice")
    val zeedPrice: Int = 0
) : BaseResponse()
