package app.socket;

import com.google.gson.Gson;

import app.chatevents.SocketEvent;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import sdk.AppContext2;

/**
 * The live chat's realtime socket: a web socket to the setting community_socket_url, opened when
 * made. What is sent goes out in order once it is open (a subscription to a container's message
 * events); each event it receives is read with serializer and handed to listener.
 */
public class SocketClient {
    public final Gson serializer = new Gson();
    public SocketMessageListener listener;
    private final WebSocket socket;

    public SocketClient() {
        Request request = new Request.Builder().url(AppContext2.context.getString(app.R.string.community_socket_url)).build();
        this.socket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                SocketEvent event = serializer.fromJson(text, SocketEvent.class);
                SocketMessageListener target = listener;
                if (target != null && event != null && event.data != null && event.data.message != null) {
                    target.onSocketMessage(event);
                }
            }
        });
    }

    /** Sends text on the socket; channel 0 is the subscriptions' one, the only one the chat uses. */
    public void send(int channel, String text) {
        this.socket.send(text);
    }
}
