/*
 * Immutable notification payload made of a text, a numeric id, and an optional tag and web page
 * URL. Equality compares all four fields. Absent nullable fields count as 0 in the hash, which
 * keeps hashCode consistent with equals.
 */
package app.notification

public class NotificationMessage {
    public final val message: String
    public final val notificationId: Int
    public final val notificationTag: String?
    public final val webPageUrl: String?

    public constructor(
        message: String,
        notificationId: Int,
        notificationTag: String?,
        webPageUrl: String?
    ) {
        this.message = message
        this.notificationId = notificationId
        this.notificationTag = notificationTag
        this.webPageUrl = webPageUrl
    }

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        if (other !is NotificationMessage) {
            return false;
        }
        if (message != other.message) return false
        if (notificationId != other.notificationId) return false
        if (notificationTag != other.notificationTag) return false
        if (webPageUrl != other.webPageUrl) return false
        return true;
    }

    public override fun hashCode(): Int {
        var result = message.hashCode()
        // The Int id is added directly, since an Int's hash is its own value.
        result = 31 * result + notificationId
        // A null tag contributes 0. A null tag and a tag whose hash is 0 therefore hash alike, but
        // equals still tells them apart.
        result = 31 * result + (notificationTag?.hashCode() ?: 0)
        result = 31 * result + (webPageUrl?.hashCode() ?: 0)
        return result;
    }

    public override fun toString(): String {
        return "NotificationMessage(message=" + message + ", notificationId=" + notificationId + ", " + "notificationTag=" + notificationTag + ", webPageUrl=" + webPageUrl + ")";
    }
}
