/*
 * Handles the bootstrap response queued by AuthManager.initialize. It stores the response's result
 * in the manager's config and logs a warning when sdkEnabled is 0 or when
 * isMinimumVersionAboveCurrent returns false. It then clears the authenticated flag and broadcasts
 * USER_AUTH_CHANGE.
 */
package app.auth5;

import android.content.Intent;

import app.bootstrap.BootstrapResponse;

import broadcast.BroadcastHub;

import http.Request;
import http.Response;
import http.ResultCallback;

import sdk.AppContext2;

public final class AuthResponseHandler implements ResultCallback {

    public final AuthManager manager;

    public AuthResponseHandler(AuthManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(Request call, Throwable throwable) {
    }

    @Override
    public final void handleResult(Request call, Response response) {
        Object body = response.body;
        // A null body changes nothing: config keeps its previous value and no broadcast is sent.
        if (body != null) {
            manager.config = ((BootstrapResponse) body).result;

            BootstrapResponse.BootstrapResult.BootstrapSettings bootstrapSettings = manager.config.settings;
            if (bootstrapSettings.sdkEnabled.intValue() == 0) {
                AppContext2.logger.warn("SDK is not enabled. Reach out to your Examplesoft Customer Support representative to enable it.");
            }

            if (!bootstrapSettings.isMinimumVersionAboveCurrent()) {
                AppContext2.logger.warn("This SDK version has been deprecated. Please update the SDK to version: " + bootstrapSettings.minimumIosSdkVersion);
            }

            // The flag is cleared before the broadcast, so any receiver that reads it sees false.
            manager.authenticated = false;

            Intent intent = new Intent("USER_AUTH_CHANGE");
            BroadcastHub.getInstance(AppContext2.appContext).sendBroadcast(intent);

        }
    }
}
