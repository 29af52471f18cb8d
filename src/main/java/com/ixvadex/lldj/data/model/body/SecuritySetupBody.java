package com.ixvadex.lldj.data.model.body;

import L4.c_2;

public class SecuritySetupBody {
    @c_2("Token")
    private String token;
    @c_2("Password")
    private String password;
    @c_2("SecretQuestion")
    private String secretQuestion;
    @c_2("SecretAnswer")
    private String secretAnswer;

    /**
     * Holds its own token instead of extending TokenBody. All four values are stored unchecked.
     */
    public SecuritySetupBody(String token, String password, String secretQuestion, String secretAnswer) {
        this.token = token;
        this.password = password;
        this.secretQuestion = secretQuestion;
        this.secretAnswer = secretAnswer;
    }
}
