/*
 * Gson model of a subscribe message with subscription_id, a type that both constructors set to
 * "subscribe", and a filter. equals, hashCode and toString each cover all three fields, and null
 * counts as a value of its own.
 */
package subscription;

import com.google.gson.annotations.SerializedName;

public class SubscribeRequest {
    @SerializedName(value = "subscription_id")
    private String subscriptionId;
    @SerializedName(value = "type")
    private String type;
    @SerializedName(value = "filter")
    private SubscribeRequestFilter filter;

    public SubscribeRequest(String subscriptionId, SubscribeRequestFilter filter) {
        this.type = "subscribe";
        this.subscriptionId = subscriptionId;
        this.filter = filter;
    }

    public SubscribeRequest() {
        // Gson uses a no-argument constructor when one exists, so a parsed request without a type
        // in its JSON still reads "subscribe".
        this.type = "subscribe";
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SubscribeRequest)) return false;
        final SubscribeRequest other = (SubscribeRequest) o;
        Object this$subscriptionId = this.subscriptionId;
        final Object other$subscriptionId = other.subscriptionId;
        // Two nulls are equal; a null on only one side makes the requests unequal.
        if (this$subscriptionId == null) {
            if (other$subscriptionId != null) return false;
        } else if (!this$subscriptionId.equals(other$subscriptionId)) return false;
        Object this$type = this.type;
        final Object other$type = other.type;
        if (this$type == null) {
            if (other$type != null) return false;
        } else if (!this$type.equals(other$type)) return false;
        Object this$filter = this.filter;
        final Object other$filter = other.filter;
        if (this$filter == null) {
            if (other$filter != null) return false;
        } else if (!this$filter.equals(other$filter)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field adds 43 when null; if every field were null, the result would go 1 to 102 to
        // 6061 to 357642. The int arithmetic wraps on overflow.
        int result = 1;
        final Object $subscriptionId = this.subscriptionId;
        result = result * 59 + ($subscriptionId == null ? 43 : $subscriptionId.hashCode());
        final Object $type = this.type;
        result = result * 59 + ($type == null ? 43 : $type.hashCode());
        final Object $filter = this.filter;
        result = result * 59 + ($filter == null ? 43 : $filter.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Null fields print as "null", and the filter prints through its own toString.
        return "SubscribeRequest(subscriptionId=" + this.subscriptionId + ", type=" + this.type + ", filter=" + this.filter + ")";
    }

}
