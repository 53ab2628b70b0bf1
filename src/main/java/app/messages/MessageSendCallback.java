/*
 * Completes one notification while the list is being built. Once its user has loaded, it decides
 * whether more content must be fetched before the notification becomes a ViewState in the shared
 * messages list. Live-comment notifications of four types fetch the comment and hand off to
 * ThreadRetryCallback. Live-chat notifications fetch the message and hand off to
 * ChatRetryCallback, and any other case is appended at once. Every path ends in groupByDate with
 * the page, filters, messages and sources captured here, either directly or through one of those
 * two callbacks, whose methods all call it.
 */
package app.messages;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.notifications.model.AllNotificationsResponse;
import app.notifications.model.NotificationType;
import app.notifications.model.ServiceType;

import comments2.ViewState;

import core.AppContext2;

import app.delegate.MultiDelegate;

import users.UserLoadListener;

public final class MessageSendCallback implements UserLoadListener {
    public final MessageListViewModel viewModel;
    /**
     * The notification being processed. Its service type, notification type and container UUID
     * steer onUserLoaded.
     */
    public final AllNotificationsResponse.NotificationResponse fetchState;
    /**
     * Payload of the same notification. Its contentUuid names the item to fetch.
     */
    public final AllNotificationsResponse.NotificationPayload sortOrder;
    /**
     * Mutable list shared with the follow-up callbacks, which append to it before regrouping.
     */
    public final ArrayList messages;
    public final int page;
    public final List filters;
    public final List sources;

    public MessageSendCallback(MessageListViewModel messageListViewModel,
                               AllNotificationsResponse.NotificationResponse notificationResponse,
                               AllNotificationsResponse.NotificationPayload notificationPayload,
                               ArrayList messages,
                               int page,
                               List filters,
                               List sources) {
        this.viewModel = messageListViewModel;
        this.fetchState = notificationResponse;
        this.sortOrder = notificationPayload;
        this.messages = messages;
        this.page = page;
        this.filters = filters;
        this.sources = sources;
    }

    /**
     * If the user cannot be loaded, the notification is skipped: nothing is appended and the list
     * is regrouped as it is.
     */
    @Override
    public final void onFailure(MultiDelegate delegate) {
        ArrayList messages = this.messages;
        List sources = this.sources;
        viewModel.groupByDate(this.page, this.filters, messages, sources);
    }

    @Override
    public final void onUserLoaded(app.user2.UserResponse userResponse) {
        AllNotificationsResponse.NotificationResponse notificationResponse = this.fetchState;
        ServiceType serviceType = notificationResponse.serviceType;
        ServiceType liveComments = ServiceType.livecomments;
        AllNotificationsResponse.NotificationPayload payload = this.sortOrder;
        MessageListViewModel messageListViewModel = this.viewModel;
        // A livecomments notification whose type is not one of these four falls past the livechat
        // test into the plain append branch.
        if (serviceType == liveComments) {
            NotificationType notificationType = notificationResponse.notificationType;
            if (notificationType == NotificationType.reply ||
                    notificationType == NotificationType.like ||
                    notificationType == NotificationType.subscribed_user_content ||
                    notificationType == NotificationType.subscribed_page_content) {
                // siteId, contentContainerUuid and contentUuid must be valid UUID strings.
                // UUID.fromString throws IllegalArgumentException on a malformed one before any
                // fetch starts.
                messageListViewModel.commentRepository.fetchComment(
                        UUID.fromString(AppContext2.siteId),
                        UUID.fromString(notificationResponse.contentContainerUuid),
                        UUID.fromString(payload.contentUuid),
                        null,
                        new ThreadRetryCallback(this, userResponse));
                // Returns so the notification is not also appended here. ThreadRetryCallback adds
                // it once the comment arrives.
                return;
            }
        }

        if (serviceType == ServiceType.livechat) {
            messageListViewModel.chatRepository.fetchMessage(UUID.fromString(notificationResponse.contentContainerUuid),
                    UUID.fromString(payload.contentUuid),
                    new ChatRetryCallback(this, userResponse));
        } else {
            // Attaches no fetched content, only the user and the notification, at stage 1.
            ViewState viewState = new ViewState(1, null, null, null, userResponse, notificationResponse);

            ArrayList messages = this.messages;
            messages.add(viewState);

            List filters = this.filters;
            List sources = this.sources;
            messageListViewModel.groupByDate(this.page, filters, messages, sources);
        }
    }
}
