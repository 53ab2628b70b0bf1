package subscription;

import Ea.b_2;

/**
 * Reply to a subscribe request. It has no constructor, so both fields start null until assigned.
 */
public class SubscribeResponse {
    @b_2(value = "status")
    public String status;
    @b_2(value = "subscription_id")
    public String subscriptionId;
}
