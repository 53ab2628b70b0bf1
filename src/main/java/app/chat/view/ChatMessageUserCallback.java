package app.chat.view;

import android.os.Handler;
import android.os.Looper;

import app.profiles.ProfileBatchCallback;
import app.user2.UserResponse;
import author.CommentAuthor;
import comments2.LinkedEntry;
import event.EventAction;
import sdk.ProfileCache;

/**
 * The author of a message that the chat's socket told of (ChatViewModel.dispatchMessage) has been
 * looked up: on the main thread the message joins the chat, a new one at the front, as a reply to
 * the listed message it answers, and the list scrolls to it when the signed-in user wrote it. A
 * message whose author is unknown is left out.
 */
public final class ChatMessageUserCallback implements ProfileCache.UserCallback {
    public final ChatViewModel viewModel;
    public final CommentAuthor message;
    public final EventAction action;
    public final String userId;

    public ChatMessageUserCallback(ChatViewModel viewModel, CommentAuthor message, EventAction action, String userId) {
        this.viewModel = viewModel;
        this.message = message;
        this.action = action;
        this.userId = userId;
    }

    @Override
    public void onUser(UserResponse user) {
        if (user == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            LinkedEntry entry = new LinkedEntry(message, user, ProfileBatchCallback.parentOf(viewModel.replies, message.parentId));
            ChatViewModel.applyMessage(viewModel, action == EventAction.created, userId != null && userId.equals(viewModel.session.userId()), entry);
        });
    }
}
