/*
 * Purchase request body: the inherited Token plus Grid, WithZeed and SubscriptionInfo, serialized
 * by Gson.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class PurchaseBody extends TokenBody{
    public PurchaseBody(String token,String grid,int withZeed,String subscriptionInfo) {
        super(token);
        this.grid = grid;
        this.withZeed = withZeed;
        this.subscriptionInfo = subscriptionInfo;
    }

    @SerializedName("Grid")
    private String grid;
    /**
     * Sent as a JSON number, not a boolean.
     */
    @SerializedName("WithZeed")
    private int withZeed;
    @SerializedName("SubscriptionInfo")
    private String subscriptionInfo;
}
