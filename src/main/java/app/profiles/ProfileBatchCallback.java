package app.profiles;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.chat.view.ChatViewModel;
import app.user2.UserResponse;
import author.CommentAuthor;
import comments2.LinkedEntry;
import sdk.ProfileCache;

/**
 * The authors of a page of chat messages (ChatViewModel.showMessageActions) have been looked up:
 * each message that its tab's list doesn't hold yet joins it with its author (a message whose
 * author is unknown is left out), and the tab's load ends (ChatViewModel.refreshMessages) on the
 * main thread. tab 2 is the chat, 1 the moderation queue; previousSize is that list's size when
 * the page was asked for, userAction whether the page was an older one paged back to.
 */
public final class ProfileBatchCallback implements ProfileCache.UsersCallback {
    public ChatViewModel viewModel;
    public List messages;
    public int tab;
    public int previousSize;
    public boolean userAction;

    @Override
    public void onUsers(List<UserResponse> users) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList list = tab == 2 ? viewModel.replies : viewModel.messages;
            for (Object item : messages) {
                CommentAuthor message = (CommentAuthor) item;
                UserResponse author = null;
                for (UserResponse user : users) {
                    if (user != null && message.userUuid != null && message.userUuid.equalsIgnoreCase(user.uuid)) {
                        author = user;
                    }
                }
                if (author == null || contains(list, message.id)) {
                    continue;
                }
                list.add(new LinkedEntry(message, author, parentOf(list, message.parentId)));
            }
            ChatViewModel.refreshMessages(viewModel, tab, userAction);
        });
    }

    private static boolean contains(List list, String id) {
        return parentOf(list, id) != null;
    }

    /** The listed entry of the message with this id, or null. */
    public static LinkedEntry parentOf(List list, String id) {
        if (id == null) {
            return null;
        }
        for (Object item : list) {
            if (id.equals(((LinkedEntry) item).source.id)) {
                return (LinkedEntry) item;
            }
        }
        return null;
    }
}
