package com.ixvadex.lldj.data.model.body;

import L4.c_2;

public class RangeBody extends TokenBody {
    /**
     * from and to are stored as given, and their order is never checked.
     */
    public RangeBody(String token,int from,int to) {
        super(token);
        this.from = from;
        this.to = to;
    }

    @c_2("from")
    private int from;
    @c_2("to")
    private int to;
}
