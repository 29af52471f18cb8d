/*
 * Request body sending a token and a draw number, the latter as a JSON number.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class TokenDrawBody {

    public TokenDrawBody(String token, int drawNumber) {
        this.token = token;
        this.drawNumber = drawNumber;
    }

    @SerializedName("Token")
    private String token;
    @SerializedName("drawNumber")
    private int drawNumber;
}
