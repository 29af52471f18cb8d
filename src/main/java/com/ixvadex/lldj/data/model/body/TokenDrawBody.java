package com.ixvadex.lldj.data.model.body;

import L4.c_2;

/**
 * drawNumber is an int here, unlike the String drawNumber in PlayBody.
 */
public class TokenDrawBody {

    public TokenDrawBody(String token, int drawNumber) {
        this.token = token;
        this.drawNumber = drawNumber;
    }

    @c_2("Token")
    private String token;
    @c_2("drawNumber")
    private int drawNumber;
}
