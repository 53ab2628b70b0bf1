package app.chatevents;

import com.google.gson.annotations.SerializedName;

import event.EventAction;

/** What a socket event tells: the action done on a chat message, by which user, and the message as it stands after it. */
public class MessageEvent {
    @SerializedName("action")
    public EventAction action;
    @SerializedName("actor_uuid")
    public String userId;
    @SerializedName("message")
    public MessagePayload message;
}
