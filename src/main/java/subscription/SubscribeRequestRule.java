/*
 * Gson model of one subscription rule: a key, a type and a list of string values. Only the
 * two-argument constructor sets type, to "one_of"; the no-argument one leaves it null, so a rule
 * parsed by Gson has whatever type its JSON gives. equals, hashCode and toString cover all three
 * fields.
 */
package subscription;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class SubscribeRequestRule {
    @SerializedName(value = "key")
    private String key;
    @SerializedName(value = "type")
    private String type;
    @SerializedName(value = "values")
    private ArrayList<String> values;

    public SubscribeRequestRule(final String key, final ArrayList<String> values) {
        this.type = "one_of";
        this.key = key;
        // Keeps the caller's list object itself, so later changes to it alter this rule's equality
        // and hash.
        this.values = values;
    }

    public SubscribeRequestRule() {
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SubscribeRequestRule)) return false;
        final SubscribeRequestRule other = (SubscribeRequestRule) o;
        Object this$key = this.key;
        final Object other$key = other.key;
        if (this$key == null) {
            if (other$key != null) return false;
        } else if (!this$key.equals(other$key)) return false;
        Object this$type = this.type;
        final Object other$type = other.type;
        if (this$type == null) {
            if (other$type != null) return false;
        } else if (!this$type.equals(other$type)) return false;
        Object this$values = this.values;
        final Object other$values = other.values;
        // Values compare in order, so ["a","b"] and ["b","a"] make two rules unequal.
        if (this$values == null) {
            if (other$values != null) return false;
        } else if (!this$values.equals(other$values)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Null fields add 43 each; with all three null, the result goes 1 to 102 to 6061 to
        // 357642.
        int result = 1;
        final Object $key = this.key;
        result = result * 59 + ($key == null ? 43 : $key.hashCode());
        final Object $type = this.type;
        result = result * 59 + ($type == null ? 43 : $type.hashCode());
        final Object $values = this.values;
        result = result * 59 + ($values == null ? 43 : $values.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "SubscribeRequestRule(key=" + this.key + ", type=" + this.type + ", values=" + this.values + ")";
    }
}
