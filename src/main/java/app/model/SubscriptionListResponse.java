package app.model;

import java.util.List;

public class SubscriptionListResponse extends BaseResponse {
    @L4.c_2("subscriptions") private List<Subscription> subscriptions;

    /**
     * Returns the held list itself; null until assigned.
     */
    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
