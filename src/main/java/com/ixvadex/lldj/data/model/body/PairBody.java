/*
 * Pair of strings with no @SerializedName, so Gson uses the field names firstValue and secondValue
 * as keys.
 */
package com.ixvadex.lldj.data.model.body;

public class PairBody {
    private String firstValue;
    private String secondValue;

    public PairBody(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
