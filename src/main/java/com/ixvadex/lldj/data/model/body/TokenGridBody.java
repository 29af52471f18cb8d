package com.ixvadex.lldj.data.model.body;

import L4.c_2;

/**
 * Holds its own token rather than extending TokenBody, and its fields are package-private.
 */
public class TokenGridBody {
    @c_2("Token")
    String token;
    @c_2("Grid")
    String grid;


    public TokenGridBody(String token, String grid) {
        this.token = token;
        this.grid = grid;
    }


}
