/*
 * Starts processing a newly loaded notifications response, or marks the list finished when there
 * is nothing to show.
 */
package app.messages;

import app.notifications.model.AllNotificationsResponse;

import feed.NotificationsListener;

import java.util.ArrayList;

public final class ModerationLoadCallback implements NotificationsListener {
    public final MessageListViewModel viewModel;

    public ModerationLoadCallback(MessageListViewModel messageListViewModel) {
        this.viewModel = messageListViewModel;
    }

    @Override
    public final void onNotificationsLoaded(AllNotificationsResponse allNotificationsResponse) {
        MessageListViewModel messageListViewModel = this.viewModel;
        // The empty case needs both an empty archived group and a response that is null or has no
        // notifications and no broadcasts. Then loading is set, refreshing is cleared and the
        // older loader is stopped.
        if (messageListViewModel.archivedGroup.items.isEmpty() &&
                (allNotificationsResponse == null ||
                        ((allNotificationsResponse.notifications.size() == 0) && (allNotificationsResponse.broadcasts.size() == 0)))) {
            messageListViewModel.loading = true;
            messageListViewModel.refreshing = false;
            messageListViewModel.olderLoader.stopLoading();
            return;
        }

        // A null response while archived items exist does nothing. A non-null response, even with
        // two empty lists, starts at index 0 with a new empty accumulator.
        if (allNotificationsResponse == null) {
            return;
        }
        messageListViewModel.fetchItemAt(0, allNotificationsResponse.notifications, new ArrayList(), allNotificationsResponse.broadcasts);
    }
}
