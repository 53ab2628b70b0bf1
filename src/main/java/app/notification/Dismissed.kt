/*
 * Records one NotificationMessage as a NotificationAction. Equality and hashing depend only on
 * that message.
 */
package app.notification

public class Dismissed : NotificationAction {
    public final val message: NotificationMessage

    public constructor(message: NotificationMessage) {
        this.message = message
    }

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        // The check is exact to this final class, so a Posted or Opened holding the same message
        // never counts as equal.
        if (other !is Dismissed) {
            return false;
        }
        if (message != other.message) return false
        return true;
    }

    public override fun hashCode(): Int {
        return message.hashCode();
    }

    public override fun toString(): String {
        return "Dismissed(message=" + message + ")";
    }
}
