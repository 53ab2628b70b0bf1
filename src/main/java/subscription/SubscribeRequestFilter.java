/*
 * Gson model of a subscribe filter: a list of SubscribeRequestRule under "rules". Equality, hash
 * and text form depend only on that list.
 */
package subscription;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class SubscribeRequestFilter {
    @SerializedName(value = "rules")
    private ArrayList<SubscribeRequestRule> rules;

    public SubscribeRequestFilter(final ArrayList<SubscribeRequestRule> rules) {
        // Keeps the caller's list object itself, so later changes to it show in this filter and in
        // its hash.
        this.rules = rules;
    }

    public SubscribeRequestFilter() {
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SubscribeRequestFilter)) return false;
        final SubscribeRequestFilter other = (SubscribeRequestFilter) o;
        Object this$rules = this.rules;
        final Object other$rules = other.rules;
        if (this$rules == null) {
            // List equality goes element by element in order, so the same rules in another order
            // make the filters unequal.
            if (other$rules != null) return false;
        } else if (!this$rules.equals(other$rules)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        final Object $rules = this.rules;
        // With rules null the hash is 59 + 43 = 102; otherwise it is 59 plus the list's hash.
        result = result * 59 + ($rules == null ? 43 : $rules.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "SubscribeRequestFilter(rules=" + this.rules + ")";
    }
}
