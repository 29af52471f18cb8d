package com.ixvadex.lldj.data.model.body;

import L4.c_2;

public class ResetPasswordBody {
    @c_2("ResetCode")
    private String resetCode;
    @c_2("NewPassword")
    private String newPassword;

    /**
     * resetCode comes first, then newPassword. Both are Strings, so a swap still compiles.
     */
    public ResetPasswordBody(String resetCode, String newPassword) {
        this.resetCode = resetCode;
        this.newPassword = newPassword;
    }
}
