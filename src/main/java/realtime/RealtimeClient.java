package realtime;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import app.callback.CommentsCountDownTimer;
import event.EventActionResponse;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import sdk.AppContext2;

/**
 * The comment list's realtime socket: a web socket to the SDK's realtime server (the setting
 * community_socket_url), opened when made, kept alive every 20 s (reconnectTimer) while it lives.
 * What is sent (the list's subscriptions, encoded with jsonParser) goes out once it is open; each
 * comment event it receives ({"event": ...}) reaches listener on the main thread.
 */
public final class RealtimeClient {
    public final Gson jsonParser = new Gson();
    public final Gson encoder = jsonParser;
    public RealtimeListener listener;
    public final WebSocket subscription;
    public final CountDownTimer reconnectTimer;

    public RealtimeClient() throws java.net.URISyntaxException, java.security.KeyManagementException, java.security.NoSuchAlgorithmException {
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(AppContext2.context.getString(app.R.string.community_socket_url)).build();
        this.subscription = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // A comment event comes as {"event": {...}}; the socket's other events (the live chat's) are not the list's.
                JsonElement received = JsonParser.parseString(text);
                if (!received.isJsonObject() || !received.getAsJsonObject().has("event")) return;
                EventActionResponse event = jsonParser.fromJson(received.getAsJsonObject().get("event"), EventActionResponse.class);
                if (event != null && event.action != null) {
                    main.post(() -> {
                        if (listener != null) listener.onRealtimeEvent(event);
                    });
                }
            }
        });
        this.reconnectTimer = new CommentsCountDownTimer(this).start();
    }

    /** Sends text on the socket; channel 0 is the subscriptions' one. */
    public void send(int channel, String text) {
        this.subscription.send(text);
    }
}
