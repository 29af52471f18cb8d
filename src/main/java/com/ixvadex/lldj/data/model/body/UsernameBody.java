package com.ixvadex.lldj.data.model.body;

import L4.c_2;

public class UsernameBody {
    @c_2("Username")
    private String username;

    /**
     * Holds only the username, stored as passed with no check.
     */
    public UsernameBody(String username) {
        this.username = username;
    }
}
