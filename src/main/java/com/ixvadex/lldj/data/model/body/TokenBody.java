package com.ixvadex.lldj.data.model.body;

import L4.c_2;

public class TokenBody {
    @c_2("Token")
    private String token;

    public TokenBody(String token) {
        this.token = token;
    }

    /**
     * Defaults the token to an empty string, so it is never null here.
     */
    public TokenBody() {
        this.token = "";
    }
}
