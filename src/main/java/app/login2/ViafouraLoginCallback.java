/*
 * A Retrofit callback that completes a suspended login held in a cancellable continuation. On
 * success it stores the user UUID and the auth and refresh tokens in SharedPreferences, builds
 * signup and login-success analytics events, signals an auth change, and resumes the continuation
 * with the LoginResponse. On a transport failure or a non-success response it records a login
 * failure and resumes the continuation with an Exception. For a non-success response, the message
 * comes from a ModerationResponse decoded from the error body: either ban text or the server's
 * message.
 */
package app.login2;

import com.google.gson.JsonSyntaxException;

import app.locale.StringKey;

import app.user2.UserResponse;

import app.analytics2.AnalyticsTracker;

import retrofit2.Converter;
import app.network.ContinuationHolder;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Callback;


import sdk.AppContext2;

import android.content.SharedPreferences;

import com.google.firebase.messaging.SessionHolder;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.Date;

import analytics.event.EventSignupData;
import analytics.event.EventUserData;
import analytics.event.IngestRequest;

import pk.LoginResponse;

import kotlinx.coroutines.CancellableContinuation;

import app.services.ServiceLocator;

import app.moderation.ModerationResponse;

public final class ViafouraLoginCallback implements Callback<LoginResponse> {

    public final SessionHolder client;

    /**
     * Every resume in this class first checks isActive, so a continuation that is already
     * cancelled or completed is left untouched.
     */
    public final ContinuationHolder continuationHolder;

    public ViafouraLoginCallback(SessionHolder client, ContinuationHolder continuationHolder) {
        this.client = client;
        this.continuationHolder = continuationHolder;
    }

    @Override
    public final void onFailure(Call<LoginResponse> request, Throwable throwable) {
        ((AnalyticsTracker) this.client.b).trackLoginFailure("");
        String localizedMessage = throwable.getLocalizedMessage();
        CancellableContinuation continuation = this.continuationHolder.continuation;
        if (continuation.isActive()) {
            if (localizedMessage == null) {
                localizedMessage = "Unknown Viafoura network error";
            }
            continuation.resumeWith(kotlin.ResultKt.createFailure(new Exception(localizedMessage)));
        }
    }

    @Override
    public final void onResponse(Call<LoginResponse> request, Response<LoginResponse> response) {
        String message;
        // The body is read only for a 2xx response. Any other status, or a 2xx response with no
        // body, takes the error path below.
        LoginResponse loginResult = response.isSuccessful() ? response.body() : null;
        if (loginResult != null) {
            // The signup event is built only for a new user, with empty session and visitor info
            // filled in by the tracker.
            if (loginResult.user.isNewUser) {
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.client.b;
                EventSignupData signupData = new EventSignupData(0);
                signupData.setLoginType();
                IngestRequest ingestRequest = new IngestRequest();
                ingestRequest.setSignupData(signupData);
                ingestRequest.setEventType("analytics.signup");
                ingestRequest.setMeta(analyticsTracker.buildSessionInfo(null, null, null, null));
                ingestRequest.setView(analyticsTracker.buildVisitorInfo(null));
                analyticsTracker.fillEventDefaults(ingestRequest);
            }
            SessionHolder userStore = (SessionHolder) this.client.e;
            SharedPreferences.Editor uuidEditor = (SharedPreferences.Editor) userStore.c;
            uuidEditor.putString("userUUID", loginResult.user.uuid);
            // commit writes synchronously, so the UUID is stored before the method goes on.
            uuidEditor.commit();
            SessionHolder sessionStore = (SessionHolder) this.client.e;
            UserResponse userResponse = loginResult.user;
            sessionStore.e = System.currentTimeMillis();
            sessionStore.d = userResponse;
            SessionHolder tokenStore = (SessionHolder) this.client.e;
            SharedPreferences.Editor tokenEditor = (SharedPreferences.Editor) tokenStore.c;
            // Both tokens are written under a single commit.
            tokenEditor.putString("authToken", loginResult.authToken);
            tokenEditor.putString("refreshToken", loginResult.refreshToken);
            tokenEditor.commit();
            AnalyticsTracker analyticsTracker2 = (AnalyticsTracker) this.client.b;
            UserResponse user = (UserResponse) ((SessionHolder) analyticsTracker2.userSession).d;
            // The login-success event is skipped when the tracker has no user. A null
            // usernamePending is sent as an empty string.
            if (user != null) {
                EventUserData userData = new EventUserData(0);
                userData.setUsername(user.name);
                userData.setEmail(user.email);
                userData.setEmailPending(user.emailPending);
                String usernamePending = user.usernamePending;
                userData.setUsernamePending(usernamePending == null ? "" : usernamePending);
                userData.setSocialLoginProvider(user.socialLoginProvider);
                IngestRequest ingestRequest2 = new IngestRequest();
                ingestRequest2.setUserData(userData);
                ingestRequest2.setEventType("analytics.login_success");
                ingestRequest2.setMeta(analyticsTracker2.buildSessionInfo(null, null, null, null));
                ingestRequest2.setView(analyticsTracker2.buildVisitorInfo(null));
                analyticsTracker2.fillEventDefaults(ingestRequest2);
            }
            // The auth change is signalled only after the UUID and both tokens have been
            // committed.
            SessionHolder.notifyAuthChanged();
            if (this.continuationHolder.continuation.isActive()) {
                // The LoginResponse is passed directly as the successful result value.
                this.continuationHolder.continuation.resumeWith(loginResult);
            }
            return;
        }
        // The error path uses the shared Retrofit instance's converter to decode the error body
        // into a ModerationResponse.
        Converter converter = ((Retrofit) ServiceLocator.getInstance().retrofit).responseBodyConverter(ModerationResponse.class, new Annotation[0]);
        ModerationResponse moderationResponse;
        try {
            moderationResponse = (ModerationResponse) converter.convert(response.errorBody());
        } catch (IOException | JsonSyntaxException | IllegalArgumentException | IllegalStateException e) {
            moderationResponse = new ModerationResponse(0);
        }
        if (moderationResponse == null) {
            message = "OpenID login failed";
        } else {
            ModerationResponse.ModerationDetails moderationDetails = moderationResponse.details;
            if (moderationDetails != null && moderationDetails.banType != null) {
                // Permanent-ban text is used unless a bannedUntil time exists and banType is 0.
                // bannedUntil is in seconds, so a value of 60 becomes 60000 ms. That time is
                // formatted in the default time zone and appended to the "until" text.
                if (moderationDetails.bannedUntil == null || moderationDetails.banType.intValue() != 0) {
                    message = AppContext2.localizedStrings.getString2(StringKey.bannedPostingPermanently);
                } else {
                    message = AppContext2.localizedStrings.getString2(StringKey.bannedPostingUntil) + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(moderationDetails.bannedUntil.longValue() * 1000));
                }
                String moderatorMessage = moderationDetails.moderatorMessage;
                // A non-empty moderator message is added on a new line, after its localized label.
                if (moderatorMessage != null && !moderatorMessage.isEmpty()) {
                    message = new StringBuilder(message).append("\n").append(AppContext2.localizedStrings.getString2(StringKey.bannedMessageModerator)).append(moderationDetails.moderatorMessage).toString();
                }
            } else {
                // If there are no ban details, the server's own message is used, with a fixed
                // fallback when it is null.
                message = moderationResponse.message;
                if (message == null) {
                    message = "OpenID login failed";
                }
            }
        }
        ((AnalyticsTracker) this.client.b).trackLoginFailure(message);
        if (this.continuationHolder.continuation.isActive()) {
            String errorMessage = message == null ? "Unknown Viafoura network error" : message;
            this.continuationHolder.continuation.resumeWith(kotlin.ResultKt.createFailure(new Exception(errorMessage)));
        }
    }
}
