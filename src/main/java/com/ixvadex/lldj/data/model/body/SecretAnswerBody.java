/*
 * Request body sending a username with the answer to its secret question, under Username and
 * SecretAnswer.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class SecretAnswerBody {
    @SerializedName("Username")
    private String username;
    @SerializedName("SecretAnswer")
    private String secretAnswer;

    public SecretAnswerBody(String username, String secretAnswer) {
        this.username = username;
        this.secretAnswer = secretAnswer;
    }
}
