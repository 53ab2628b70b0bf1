/*
 * Receives the outcome of a chat message lookup started by MessageSendCallback and finishes that
 * notification's entry. Both outcomes end in groupByDate on the parent's view model, using the
 * parent's page, filters, shared messages list and sources. Only onData appends an entry first.
 */
package app.messages;

import java.util.ArrayList;

import app.notifications.model.AllNotificationsResponse;

import author.CommentAuthor;

import app.container.ContainerView;

import comments2.ViewState;

public final class ChatRetryCallback implements ContainerView {
    public final MessageSendCallback callback;
    public final app.user2.UserResponse user;

    public ChatRetryCallback(MessageSendCallback messageSendCallback, app.user2.UserResponse userResponse) {
        this.callback = messageSendCallback;
        this.user = userResponse;
    }

    /**
     * A reset adds nothing for this notification and regroups the list as it stands.
     */
    @Override
    public final void onReset() {
        MessageSendCallback messageSendCallback = this.callback;
        MessageListViewModel messageListViewModel = messageSendCallback.viewModel;

        ArrayList messages = messageSendCallback.messages;
        messageListViewModel.groupByDate(messageSendCallback.page, messageSendCallback.filters, messages, messageSendCallback.sources);
    }

    @Override
    public final void onData(CommentAuthor commentAuthor) {
        MessageSendCallback messageSendCallback = this.callback;
        AllNotificationsResponse.NotificationResponse notificationResponse = messageSendCallback.fetchState;

        // Builds a stage 1 entry holding the fetched CommentAuthor, the loaded user and the
        // original notification. It is appended to the list owned by the parent callback, so
        // anyone holding that list sees the change.
        ViewState viewState = new ViewState(1, null, commentAuthor, null, this.user, notificationResponse);

        ArrayList messages = messageSendCallback.messages;
        messages.add(viewState);
        messageSendCallback.viewModel.groupByDate(messageSendCallback.page, messageSendCallback.filters, messages, messageSendCallback.sources);
    }
}
