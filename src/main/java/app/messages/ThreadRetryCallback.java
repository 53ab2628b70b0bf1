/*
 * Receives the outcome of a comment lookup that MessageSendCallback started for a live-comment
 * notification. On success it appends a stage 1 ViewState holding the CommentResponse, the user
 * and the notification to the parent's shared messages list. Either outcome then regroups the list
 * through groupByDate, using the parent's page, filters and sources.
 */
package app.messages;

import java.util.ArrayList;

import app.notifications.model.AllNotificationsResponse;

import comment.CommentResponse;
import comments2.ViewState;

import listeners.CommentListener;

public final class ThreadRetryCallback implements CommentListener {
    public final MessageSendCallback callback;
    public final app.user2.UserResponse user;

    public ThreadRetryCallback(MessageSendCallback messageSendCallback, app.user2.UserResponse userResponse) {
        this.callback = messageSendCallback;
        this.user = userResponse;
    }

    /**
     * On failure the notification gets no entry and the existing list is regrouped.
     */
    @Override
    public final void onFailure() {
        MessageSendCallback messageSendCallback = this.callback;
        MessageListViewModel messageListViewModel = messageSendCallback.viewModel;

        ArrayList messages = messageSendCallback.messages;
        messageListViewModel.groupByDate(messageSendCallback.page, messageSendCallback.filters, messages, messageSendCallback.sources);
    }

    @Override
    public final void onSuccess(CommentResponse commentResponse) {
        MessageSendCallback messageSendCallback = this.callback;
        AllNotificationsResponse.NotificationResponse notificationResponse = messageSendCallback.fetchState;

        ViewState viewState = new ViewState(1, commentResponse, null, null, this.user, notificationResponse);

        ArrayList messages = messageSendCallback.messages;
        messages.add(viewState);
        messageSendCallback.viewModel.groupByDate(messageSendCallback.page, messageSendCallback.filters, messages, messageSendCallback.sources);
    }
}
