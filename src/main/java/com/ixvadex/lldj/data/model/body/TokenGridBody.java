/*
 * Writes Token and Grid, the same JSON keys GridBody produces through TokenBody.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class TokenGridBody {
    @SerializedName("Token")
    String token;
    @SerializedName("Grid")
    String grid;


    public TokenGridBody(String token, String grid) {
        this.token = token;
        this.grid = grid;
    }


}
