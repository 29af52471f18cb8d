/*
 * Lists Subscription records from the "subscriptions" key along with the inherited error block;
 * the list is null if that key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriptionListResponse extends BaseResponse {
    @SerializedName("subscriptions") private List<Subscription> subscriptions;

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
