package com.ixvadex.lldj.data.model.body;

import L4.c_2;

public class SecretAnswerBody {
    @c_2("Username")
    private String username;
    @c_2("SecretAnswer")
    private String secretAnswer;

    /**
     * Pairs the username with the answer, both stored as passed and unchecked.
     */
    public SecretAnswerBody(String username, String secretAnswer) {
        this.username = username;
        this.secretAnswer = secretAnswer;
    }
}
