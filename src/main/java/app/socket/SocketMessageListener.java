package app.socket;

import app.chatevents.SocketEvent;

/** Told of each event that the live chat's socket (SocketClient) receives. */
public interface SocketMessageListener {
    void onSocketMessage(SocketEvent event);
}
