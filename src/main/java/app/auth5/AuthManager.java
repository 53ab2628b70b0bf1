package app.auth5;

import api2.UserApi;

import android.content.SharedPreferences;

import app.bootstrap.BootstrapResponse;

import callbacks.IndexedCallback;

import com.google.firebase.messaging.SessionHolder;

import java.util.UUID;

import sdk.AppContext2;

import services.ServiceLocator;

public final class AuthManager {
    public static AuthManager instance;

    public BootstrapResponse.BootstrapResult config;
    public boolean authenticated;

    // Requests the bootstrap settings, resumes a stored session and stores a visitor id if none exists yet.
    public final void initialize() {

        // The response is handled by AuthResponseHandler
        ((UserApi) ServiceLocator.getInstance().create(UserApi.class))
                .bootstrap(AppContext2.siteId, Boolean.FALSE)
                .enqueue(new AuthResponseHandler(this));

        SessionHolder holder = SessionHolder.commentsSession();

        //get id session.
        String sessionId = holder.userId();
        // A null or empty stored id skips resuming. A non-empty id must be in UUID form, or
        // fromString throws.
        if (sessionId != null && !sessionId.isEmpty()) {
            AppContext2.sessions.resume(UUID.fromString(sessionId), new IndexedCallback(holder, 26));
        }

        //save the visitor id.
        if (((SharedPreferences) holder.b).getString("visitorId", null) == null) {
            // This runs only when no visitorId is stored, so one id is kept across launches.
            String visitorId = UUID.randomUUID().toString().toLowerCase();
            SharedPreferences.Editor editor = (SharedPreferences.Editor) holder.c;
            editor.putString("visitorId", visitorId);
            // commit() writes synchronously on the calling thread.
            editor.commit();
        }
    }
}
