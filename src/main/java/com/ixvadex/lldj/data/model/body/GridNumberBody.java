package com.ixvadex.lldj.data.model.body;

import L4.c_2;

/**
 * gridNumber is a String, so its text passes through unchanged.
 */
public class GridNumberBody {
    @c_2("GridNumber")
    private String gridNumber;

    public GridNumberBody(String gridNumber) {
        this.gridNumber = gridNumber;
    }
}
