/*
 * Groups a set of string maps under an id. Equality and hashing delegate to the set and its maps,
 * so instances compare by content, not by identity.
 */
package app.notification

public class NotificationTag {
    public final val id: String
    public final val tags: Set<Map<String, String>>

    public constructor(id: String, tags: Set<Map<String, String>>) {
        this.id = id
        this.tags = tags
    }

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        if (other !is NotificationTag) {
            return false;
        }
        if (id != other.id) return false
        if (tags != other.tags) return false
        return true;
    }

    public override fun hashCode(): Int {
        var result = id.hashCode()
        // A set's hash is the sum of its elements' hashes, so iteration order inside the set never
        // changes this result.
        result = 31 * result + tags.hashCode();
        return result;
    }

    public override fun toString(): String {
        return "NotificationTag(id=" + id + ", tags=" + tags + ")";
    }
}
