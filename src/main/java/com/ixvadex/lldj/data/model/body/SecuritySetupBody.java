/*
 * Request body setting the password and the secret question and answer for the account identified
 * by Token; Gson writes all four values unchanged under their annotated keys.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class SecuritySetupBody {
    @SerializedName("Token")
    private String token;
    @SerializedName("Password")
    private String password;
    @SerializedName("SecretQuestion")
    private String secretQuestion;
    @SerializedName("SecretAnswer")
    private String secretAnswer;

    public SecuritySetupBody(String token, String password, String secretQuestion, String secretAnswer) {
        this.token = token;
        this.password = password;
        this.secretQuestion = secretQuestion;
        this.secretAnswer = secretAnswer;
    }
}
