/*
 * Turns the subscription lookup for a conversation into a single follow flag for a ToggleHandler.
 * Exactly one callback reaches the handler per call, whether it succeeds or fails.
 */
package app.callback;

import Lk.ContentContainerSubscription;
import app.support.ToggleHandler;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Whether the signed-in user follows the conversation: a subscription found means following. */
public final class FollowStatusCallback implements Callback<ContentContainerSubscription> {
    public final ToggleHandler handler;

    public FollowStatusCallback(ToggleHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<ContentContainerSubscription> call, Response<ContentContainerSubscription> response) {
        // Following is reported only for a 2xx response with a body. Any error status or empty
        // body reports not following.
        handler.onFollowStateChanged(response.isSuccessful() && response.body() != null);
    }

    @Override
    public void onFailure(Call<ContentContainerSubscription> call, Throwable t) {
        // A network failure is reported as not following rather than leaving the state unknown.
        handler.onFollowStateChanged(false);
    }
}
