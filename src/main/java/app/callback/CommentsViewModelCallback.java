/*
 * Counts the unread notifications in a notifications API response and pushes that number to the
 * conversation screen's badge. Only a successful call whose body has a notification list, while a
 * conversation screen is attached, changes the badge. Every other outcome leaves the previous
 * count in place.
 */
package app.callback;

import app.notifications.model.AllNotificationsResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The user's notifications, counted (those not yet seen) on the comment list's bell badge. */
public final class CommentsViewModelCallback implements Callback<AllNotificationsResponse> {
    public final CommentsViewModel viewModel;

    public CommentsViewModelCallback(CommentsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<AllNotificationsResponse> call, Response<AllNotificationsResponse> response) {
        AllNotificationsResponse body = response.body();
        // Retrofit returns a null body for non-2xx responses, so an error status returns here too.
        if (body == null || body.notifications == null || viewModel.conversationScreen == null) return;
        int unseen = 0;
        for (AllNotificationsResponse.NotificationResponse group : body.notifications) {
            if (group.notifications == null) continue;
            for (AllNotificationsResponse.NotificationPayload item : group.notifications) {
                // A null status also counts as unseen. Example: groups [seen, new] and [null] give
                // 2.
                if (!"seen".equals(item.status)) unseen++;
            }
        }
        viewModel.conversationScreen.updateBadge(unseen);
    }

    @Override
    public void onFailure(Call<AllNotificationsResponse> call, Throwable t) {
    }
}
