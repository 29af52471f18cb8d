package com.ixvadex.lldj.data.model.body;

import L4.c_2;

public class PurchaseBody extends TokenBody{
    /**
     * The token goes to TokenBody. withZeed is an int stored as given and not checked.
     */
    public PurchaseBody(String token,String grid,int withZeed,String subscriptionInfo) {
        super(token);
        this.grid = grid;
        this.withZeed = withZeed;
        this.subscriptionInfo = subscriptionInfo;
    }

    @c_2("Grid")
    private String grid;
    @c_2("WithZeed")
    private int withZeed;
    @c_2("SubscriptionInfo")
    private String subscriptionInfo;
}
