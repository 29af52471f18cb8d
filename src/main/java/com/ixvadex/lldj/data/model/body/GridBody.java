/*
 * Request body whose JSON holds the inherited Token plus the grid string under the key Grid.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class GridBody extends TokenBody {

    @SerializedName("Grid")
    private String grid;

    public GridBody(String token, String grid) {
        super(token);
        this.grid = grid;
    }
}
