/*
 * Request body carrying one username under the key Username.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class UsernameBody {
    @SerializedName("Username")
    private String username;

    public UsernameBody(String username) {
        this.username = username;
    }
}
