/*
 * Carries a deeplink string as a NotificationEvent. Two instances are equal exactly when their
 * strings match, case included.
 */
package app.notification

public class Deeplink : NotificationEvent {
    public final val deeplink: String

    public constructor(deeplink: String) {
        this.deeplink = deeplink
    }

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        if (other !is Deeplink) {
            return false;
        }
        if (deeplink != other.deeplink) return false
        return true;
    }

    public override fun hashCode(): Int {
        // Reuses the string's own hash, so equal deeplinks always hash alike, as equals requires.
        return deeplink.hashCode();
    }

    public override fun toString(): String {
        return "Deeplink(deeplink=" + deeplink + ")";
    }
}
