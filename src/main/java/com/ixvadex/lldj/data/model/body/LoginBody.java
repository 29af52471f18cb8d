package com.ixvadex.lldj.data.model.body;

import L4.c_2;

public class LoginBody {
    /**
     * Argument order is username then password. Both are Strings, so a swap still compiles.
     */
    public LoginBody(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @c_2("Username")
    private String username;
    @c_2("Password")
    private String password;
}
