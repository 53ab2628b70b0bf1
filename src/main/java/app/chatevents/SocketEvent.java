package app.chatevents;

import com.google.gson.annotations.SerializedName;

/** One event that the live chat's realtime socket delivers (SocketClient): its data. */
public class SocketEvent {
    @SerializedName("data")
    public MessageEvent data;
}
