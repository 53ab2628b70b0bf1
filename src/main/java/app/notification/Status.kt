/*
 * Wraps a NotificationAction so it can travel as a NotificationEvent. Equality delegates to the
 * wrapped action's own class and message check.
 */
package app.notification

public class Status : NotificationEvent {
    public final val status: NotificationAction

    public constructor(status: NotificationAction) {
        this.status = status
    }

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        if (other !is Status) {
            return false;
        }
        if (status != other.status) return false
        return true;
    }

    public override fun hashCode(): Int {
        return status.hashCode();
    }

    public override fun toString(): String {
        return "Status(status=" + status + ")";
    }
}
