/*
 * Gson model of the reply to a subscribe request; status and subscription_id stay null when the
 * JSON lacks them.
 */
package subscription;

import com.google.gson.annotations.SerializedName;

public class SubscribeResponse {
    @SerializedName(value = "status")
    public String status;
    @SerializedName(value = "subscription_id")
    public String subscriptionId;
}
