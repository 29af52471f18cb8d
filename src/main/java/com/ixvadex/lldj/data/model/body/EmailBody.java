package com.ixvadex.lldj.data.model.body;

import L4.c_2;

/**
 * Holds the email exactly as passed, with no format check here.
 */
public class EmailBody {
    @c_2("Email")
    private String email;

    public EmailBody(String email) {
        this.email = email;
    }
}
