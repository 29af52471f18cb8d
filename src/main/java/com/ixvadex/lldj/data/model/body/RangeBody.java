/*
 * Token plus an integer from/to pair; the constructor does not check that from is at most to.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class RangeBody extends TokenBody {
    public RangeBody(String token,int from,int to) {
        super(token);
        this.from = from;
        this.to = to;
    }

    @SerializedName("from")
    private int from;
    @SerializedName("to")
    private int to;
}
