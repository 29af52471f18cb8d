/*
 * Adds an unannotated extraValue to the inherited Token, so Gson writes it under the key
 * extraValue.
 */
package com.ixvadex.lldj.data.model.body;

public class ExtraTokenBody extends TokenBody {

    public ExtraTokenBody(String token, String extraValue) {
        super(token);
        this.extraValue = extraValue;
    }
    private String extraValue;
}
