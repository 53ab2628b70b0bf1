/*
 * Click handler shared by several ChatFragment controls, with kind choosing the action: sending
 * the typed message, jumping to the latest message, opening the profile or the login flow, or
 * opening the container settings dialog. Sending needs a signed-in session. The send path swaps
 * the arrow icon for a loading view and posts a NewCommentRequest through ContentApi, with
 * ChatSendCallback receiving the response.
 */
package app.chat.view;

import api2.ContentApi;
import sdk.AppContext2;
import newcomment.CommentMetadata;
import newcomment.NewCommentRequest;
import app.chat.CommentsFragment;
import app.services.ServiceLocator;

import android.view.View;

import java.util.UUID;

import comments2.AvatarHolder;
import comments2.CommentEvent;
import comments2.LinkPair;
import comments2.TypefaceProvider;

public final class ChatClickListener implements View.OnClickListener {
    public final int kind;
    public final ChatFragment fragment;

    public ChatClickListener(ChatFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ChatFragment chatFragment = this.fragment;
                // Signed-out taps forward authPressed with an empty AvatarHolder, or do nothing
                // when no event handler is set.
                if (!chatFragment.viewModel.session.isSignedIn()) {
                    if (chatFragment.viewModel.eventHandler != null) {
                        AvatarHolder commentHolder = new AvatarHolder();
                        chatFragment.viewModel.eventHandler.forwardAction(CommentEvent.authPressed, commentHolder);
                        return;
                    }
                    return;
                }
                String message = chatFragment.messageInput.getText().toString();
                ChatViewModel chatViewModel = chatFragment.viewModel;

                String trimmedMessage = message.trim();
                // Blank text and text past the length limit are ignored; with the default limit of
                // 1000, a trimmed message of 1001 characters gives remainingChars of -1 and is
                // dropped.
                if (trimmedMessage.isEmpty() || chatViewModel.remainingChars(trimmedMessage) < 0) {
                    return;
                }
                // Only messages that passed the checks above reach this point, so rejected input
                // leaves the arrow icon as it is.
                chatFragment.arrowIcon.setVisibility(View.GONE);
                chatFragment.sendLoadingView.setVisibility(View.VISIBLE);
                ChatSendCallback sendMessageCallback = new ChatSendCallback(chatFragment);

                UUID containerUuid = chatViewModel.containerUuid;
                LinkPair userInfo = chatViewModel.userInfo;
                String trimmedText = message.trim();

                // userInfo must be set before a send, because its label, title and both URLs are
                // read here without null checks.
                String userAvatarUrl = userInfo.label;
                String userAvatarImageUrl = userInfo.secondaryUrl.toString();
                String userAvatarLinkUrl = userInfo.primaryUrl.toString();
                String userAvatarName = userInfo.title;

                CommentMetadata userInfoRequest = new CommentMetadata(userAvatarName, userAvatarUrl, userAvatarImageUrl, userAvatarLinkUrl);
                NewCommentRequest sendMessageRequest = new NewCommentRequest(trimmedText, userInfoRequest);

                ServiceLocator api = ServiceLocator.getInstance();
                ((ContentApi) api.create(ContentApi.class)).postMessage(AppContext2.siteId.toUpperCase(), containerUuid.toString(), sendMessageRequest).enqueue(sendMessageCallback);
                return;
            case 1:
                ChatFragment scrollFragment = this.fragment;
                scrollFragment.scrollToLastMessage(scrollFragment.viewModel.tabState);
                scrollFragment.setScrollDownVisible(false);
                return;
            // Kinds 2 and 3 behave the same: they open the user's profile, or the login flow when
            // signed out.
            case 2:
                this.fragment.viewModel.openProfileOrLogin();
                return;
            case 3:
                this.fragment.viewModel.openProfileOrLogin();
                return;
            default:
                // Any kind not matched above, 4 included, opens the settings dialog for this
                // chat's id and the view model's container settings.
                ChatFragment chatSettingsFragment = this.fragment;
                String chatId = chatSettingsFragment.chatId;
                TypefaceProvider containerSettings = chatSettingsFragment.viewModel.containerSettings;
                CommentsFragment settingsDialog = new CommentsFragment();
                settingsDialog.threadId = chatId;
                settingsDialog.settings = containerSettings;
                settingsDialog.show(chatSettingsFragment.getParentFragmentManager(), "chatContainerSettings");
                return;
        }
    }
}
