/*
 * Describes a channel by id and display name. Importance is not a constructor argument: it is
 * always set to NotificationImportance.DEFAULT, so every instance built here carries that level.
 */
package app.notification

public class NotificationChannel {
    public final val id: String
    public final val name: String
    public final val importance: NotificationImportance

    public constructor(id: String, name: String) {
        this.id = id
        this.name = name
        // Since importance is fixed here, two channels with the same id and name always compare
        // equal, even though equals also checks importance.
        this.importance = NotificationImportance.DEFAULT;
    }

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        if (other !is NotificationChannel) {
            return false;
        }
        if (id != other.id) return false
        if (name != other.name) return false
        if (importance != other.importance) return false
        return true;
    }

    public override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode();
        result = 31 * result + importance.hashCode();
        return result;
    }

    public override fun toString(): String {
        return "NotificationChannel(id=" + id + ", name=" + name + ", importance=" + importance + ")";
    }
}
