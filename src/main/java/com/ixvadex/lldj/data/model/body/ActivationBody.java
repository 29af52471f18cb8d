package com.ixvadex.lldj.data.model.body;

import L4.c_2;

/**
 * Wraps one activation code, stored as given with no setter.
 */
public class ActivationBody {
    @c_2("ActivationCode")
    private String activationCode;

    public ActivationBody(String activationCode) {
        this.activationCode = activationCode;
    }
}
