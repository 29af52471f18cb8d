package com.ixvadex.lldj.data.model.body;

import L4.c_2;

public class GridBody extends TokenBody {

    @c_2("Grid")
    private String grid;

    /**
     * The token is held by TokenBody, and grid is stored as the given string.
     */
    public GridBody(String token, String grid) {
        super(token);
        this.grid = grid;
    }
}
