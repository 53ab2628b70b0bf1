/*
 * Reacts to a loaded container by storing its UUID and chat settings on the ChatViewModel,
 * subscribing the socket to that container's chat message events, and requesting a page of
 * top-level messages. For staff users it also fetches the moderation queue, provided isAllowed is
 * set and neither a subscribe nor a load is in progress.
 */
package app.chat.view;

import api2.ContentApi;
import sdk.AppContext2;
import app.container.ContainerListener;
import containercontent.ContainerContentResponse;
import app.containerconfig.ContainerConfig.UserInfo;
import app.services.ServiceLocator;
import app.socket.SocketClient;
import subscription.SubscribeRequest;
import subscription.SubscribeRequestFilter;
import subscription.SubscribeRequestRule;
import app.user2.UserResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

public final class ChatMessageListener implements ContainerListener {
    public final ChatViewModel viewModel;

    public ChatMessageListener(ChatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onUpdate(ContainerContentResponse update) {
        // UUID.fromString throws if update.uuid is not a valid UUID string, so a malformed
        // response stops the handler before any state changes.
        UUID containerId = UUID.fromString(update.uuid);
        ChatViewModel chatViewModel = this.viewModel;
        chatViewModel.containerUuid = containerId;
        UserInfo chatSettings = update.config.chatSettings;
        chatViewModel.chatSettings = chatSettings;
        SocketClient eventChannel = chatViewModel.eventChannel;
        // Subscribe to all message events of this container
        SubscribeRequest subscribeRequest = new SubscribeRequest(UUID.randomUUID().toString(), new SubscribeRequestFilter(new ArrayList(Arrays.asList(new SubscribeRequestRule("container_uuid", new ArrayList(Collections.singletonList(containerId.toString().toLowerCase()))), new SubscribeRequestRule("action", new ArrayList(Arrays.asList("created", "visible", "spammed", "disabled", "flagged", "flags_cleared", "deleted", "liked", "unliked", "disliked", "undisliked"))), new SubscribeRequestRule("message_type", new ArrayList(Arrays.asList("reply_to_chat_message", "chat_message")))))));
        // The filter, keyed by a fresh random request id and the lower-cased container id, is
        // serialized with the channel's own serializer before it is sent.
        eventChannel.send(0, eventChannel.serializer.toJson(subscribeRequest));
        // A null parent asks for top-level messages; postMessage returns early while a load is
        // running or replies are disabled.
        chatViewModel.postMessage(null);
        UserResponse user = (UserResponse) chatViewModel.session.d;
        if (user == null || !user.isStaff() || chatViewModel.isSubscribing || chatViewModel.isLoading) {
            return;
        }
        if (chatViewModel.isAllowed) {
            // Setting isSubscribing first makes a repeated update skip this fetch for as long as
            // the flag stays true.
            chatViewModel.isSubscribing = true;
            chatViewModel.replyAdapter.setProgressVisible(chatViewModel.isSubscribing);
            UUID containerUuid = chatViewModel.containerUuid;
            ChatPageCallback callback = new ChatPageCallback(chatViewModel, 1, null);
            ((ContentApi) ServiceLocator.getInstance().create(ContentApi.class)).getModerationQueue(AppContext2.siteId.toUpperCase(), containerUuid.toString(), String.valueOf(chatViewModel.currentPage), null).enqueue(callback);
        }
    }
}
