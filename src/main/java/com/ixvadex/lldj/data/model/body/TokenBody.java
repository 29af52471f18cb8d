/*
 * Base request body holding the Token key that every subclass inherits into its JSON.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class TokenBody {
    @SerializedName("Token")
    private String token;

    public TokenBody(String token) {
        this.token = token;
    }

    /**
     * Stores an empty string rather than null, so the Token key is still written.
     */
    public TokenBody() {
        this.token = "";
    }
}
