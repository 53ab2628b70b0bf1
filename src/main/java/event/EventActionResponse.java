/*
 * Event message read from JSON by Gson. It holds an action, a message type, a payload and three
 * UUID strings. equals and hashCode both use all six fields and treat null the same way, so two
 * responses decoded from identical JSON compare equal and hash alike. toString prints all six
 * fields in declaration order.
 */
package event;

import com.google.gson.annotations.SerializedName;

public class EventActionResponse {
    /**
     * SerializedName binds each snake_case JSON key to its camelCase field. If a key is absent
     * from the JSON, its field stays null, and every method below accepts that null.
     */
    @SerializedName("action")
    public EventAction action;
    @SerializedName("message_type")
    public MessageType messageType;
    @SerializedName("payload")
    public EventPayload payload;
    @SerializedName("actor_uuid")
    public String actorUUID;
    @SerializedName("content_uuid")
    public String contentUUID;
    @SerializedName("container_uuid")
    public String containerUUID;

    /**
     * Compares the fields in declaration order and returns false at the first mismatch. A null
     * field matches only a null field in the other object. A null obj fails the instanceof check,
     * and because the class is not final, a subclass instance can pass that check.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof EventActionResponse)) {
            return false;
        }

        EventActionResponse other = (EventActionResponse) obj;

        EventAction actionValue = this.action;
        MessageType typeValue = this.messageType;

        if (actionValue == null) {
            if (other.action != null)
                return false;
        } else if (!actionValue.equals(other.action)) {
            return false;
        }

        if (typeValue == null) {
            if (other.messageType != null)
                return false;
        } else if (!typeValue.equals(other.messageType)) {
            return false;
        }

        EventPayload payloadValue = this.payload;
        EventPayload otherPayload = other.payload;

        if (payloadValue == null ? otherPayload != null : !payloadValue.equals(otherPayload)) {
            return false;
        }

        String actorValue = this.actorUUID;
        String otherActor = other.actorUUID;
        if (actorValue == null ? otherActor != null : !actorValue.equals(otherActor))
            return false;

        String contentValue = this.contentUUID;
        String otherContent = other.contentUUID;
        if (contentValue == null ? otherContent != null : !contentValue.equals(otherContent))
            return false;

        String containerValue = this.containerUUID;
        String otherContainer = other.containerUUID;
        // The last field decides the result on its own: two null container UUIDs are equal, while
        // a null and a non-null UUID are not.
        return (containerValue == null) ? (otherContainer == null)
                : containerValue.equals(otherContainer);
    }

    @Override
    public final int hashCode() {
        // Starts at 1 and folds in each field as result*59 plus that field's hash, using 43 for
        // null so a null field still changes the value. With all six fields null, the steps give
        // 102, 6061, 357642, 21100921 and 1244954382. The last step overflows int and wraps to
        // 437864549.
        int result = 1;

        EventAction actionValue = this.action;
        result = result * 59 + ((actionValue == null) ? 43 : actionValue.hashCode());

        MessageType typeValue = this.messageType;
        result = result * 59 + ((typeValue == null) ? 43 : typeValue.hashCode());

        EventPayload payloadValue = this.payload;
        result = result * 59 + ((payloadValue == null) ? 43 : payloadValue.hashCode());

        String actorValue = this.actorUUID;
        result = result * 59 + ((actorValue == null) ? 43 : actorValue.hashCode());

        String contentValue = this.contentUUID;
        result = result * 59 + ((contentValue == null) ? 43 : contentValue.hashCode());

        String containerValue = this.containerUUID;
        return result * 59 + ((containerValue == null) ? 43 : containerValue.hashCode());
    }


    @Override
    public final String toString() {
        return "EventActionResponse(action=" + this.action + ", messageType=" + this.messageType
                + ", payload=" + this.payload + ", actorUUID=" + this.actorUUID + ", contentUUID="
                + this.contentUUID + ", containerUUID=" + this.containerUUID + ")";
    }
}
