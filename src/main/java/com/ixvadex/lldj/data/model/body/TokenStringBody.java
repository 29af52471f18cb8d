/*
 * Same shape as ExtraTokenBody: the inherited Token plus an unannotated extraValue key.
 */
package com.ixvadex.lldj.data.model.body;

public class TokenStringBody extends TokenBody {
    public TokenStringBody(String token, String extraValue) {
        super(token);
        this.extraValue = extraValue;
    }


    private String extraValue;

}
