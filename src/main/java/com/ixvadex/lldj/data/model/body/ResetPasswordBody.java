/*
 * Request body pairing a reset code with the new password, sent under ResetCode and NewPassword.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordBody {
    @SerializedName("ResetCode")
    private String resetCode;
    @SerializedName("NewPassword")
    private String newPassword;

    public ResetPasswordBody(String resetCode, String newPassword) {
        this.resetCode = resetCode;
        this.newPassword = newPassword;
    }
}
