/*
 * Gson request body wrapping one email address under the key Email.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class EmailBody {
    @SerializedName("Email")
    private String email;

    public EmailBody(String email) {
        this.email = email;
    }
}
