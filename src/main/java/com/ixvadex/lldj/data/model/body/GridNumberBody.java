/*
 * Gson request body holding one grid number, sent as a JSON string under GridNumber.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class GridNumberBody {
    @SerializedName("GridNumber")
    private String gridNumber;

    public GridNumberBody(String gridNumber) {
        this.gridNumber = gridNumber;
    }
}
