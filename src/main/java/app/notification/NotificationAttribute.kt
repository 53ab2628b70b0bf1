/*
 * Pairs a string key with a string value. Both fields take part in equality, so the same key with
 * another value is a distinct attribute.
 */
package app.notification

public class NotificationAttribute {
    public final val key: String
    public final val value: String

    public constructor(key: String, value: String) {
        this.key = key
        this.value = value
    }

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        if (other !is NotificationAttribute) {
            return false;
        }
        if (key != other.key) return false
        if (value != other.value) return false
        return true;
    }

    public override fun hashCode(): Int {
        var result = key.hashCode()
        // Key hash 3 and value hash 5 give 31 * 3 + 5 = 98. Swapping key and value usually changes
        // the result.
        result = 31 * result + value.hashCode();
        return result;
    }

    public override fun toString(): String {
        return "NotificationAttribute(key=" + key + ", value=" + value + ")";
    }
}
