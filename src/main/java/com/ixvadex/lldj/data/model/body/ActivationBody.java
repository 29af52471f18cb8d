/*
 * Gson request body carrying one activation code under the key ActivationCode.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class ActivationBody {
    @SerializedName("ActivationCode")
    private String activationCode;

    public ActivationBody(String activationCode) {
        this.activationCode = activationCode;
    }
}
