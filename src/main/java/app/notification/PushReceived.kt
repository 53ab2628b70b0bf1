/*
 * A NotificationEvent for an incoming push, made of the message plus the isPosted flag. The same
 * message with different flags gives two unequal events.
 */
package app.notification

public class PushReceived : NotificationEvent {
    public final val message: NotificationMessage
    public final val isPosted: Boolean

    public constructor(message: NotificationMessage, isPosted: Boolean) {
        this.message = message
        this.isPosted = isPosted
    }

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        if (other !is PushReceived) {
            return false;
        }
        if (message != other.message) return false
        if (isPosted != other.isPosted) return false
        return true;
    }

    public override fun hashCode(): Int {
        var result = message.hashCode()
        // The flag is mixed in after the message hash, so events that differ only in isPosted get
        // different hashes.
        result = 31 * result + isPosted.hashCode();
        return result;
    }

    public override fun toString(): String {
        return "PushReceived(message=" + message + ", isPosted=" + isPosted + ")";
    }
}
