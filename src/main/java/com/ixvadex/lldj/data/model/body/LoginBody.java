/*
 * Login request body: Gson writes the username and password, unchanged, under the keys Username
 * and Password.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class LoginBody {
    public LoginBody(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @SerializedName("Username")
    private String username;
    @SerializedName("Password")
    private String password;
}
