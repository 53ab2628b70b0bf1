/*
 * Holds the chat screen's state: replies shown in tab 2, flagged entries in tab 1, paging and
 * in-flight flags, and the fragments it drives. Socket events enter through onSocketMessage,
 * become CommentAuthor models and go through dispatchMessage, which loads the author with a
 * ChatMessageUserCallback; applyMessage writes a resolved entry into both lists and redraws them.
 * postMessage fetches pages through ContentApi, and refreshMessages clears the matching in-flight
 * flag, re-sorts replies and shows a list. Lists are reversed before display.
 */
package app.chat.view;

import android.app.Application;
import android.util.Pair;
import android.view.View;

import com.google.firebase.messaging.SessionHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import api2.ContentApi;
import sdk.AppContext2;
import author.CommentAuthor;
import comment.CommentAction;
import comment.CommentState;
import event.EventAction;
import app.chatevents.MessageEvent;
import app.chatevents.MessagePayload;
import app.chatevents.SocketEvent;
import app.consent5.ConsentViewModel;
import app.containerconfig.ContainerConfig.UserInfo;
import util.DensityUtil;
import images.AvatarLoader;
import app.profiles.ProfileBatchCallback;
import app.services.ServiceLocator;
import app.socket.SocketClient;
import app.socket.SocketMessageListener;
import comments2.AvatarHolder;
import comments2.CommentEvent;
import comments2.LinkPair;
import comments2.LinkedEntry;
import comments2.ProfileTab;
import comments2.TypefaceProvider;
import livechat.LiveChatFragment;
import sdk.ProfileCache;

public final class ChatViewModel extends ConsentViewModel implements SocketMessageListener {
    /**
     * Entries with a positive flag count, shown in tab 1; applyMessage adds, replaces and removes
     * them.
     */
    public ArrayList messages;
    /**
     * Every listed chat entry, shown in tab 2; new ones go to index 0, so the display order is
     * this list reversed.
     */
    public ArrayList replies;
    public int currentPage;
    public int tabState;
    public boolean isLoading;
    public boolean isAllowed;
    public ChatFragment replyAdapter;
    public ChatFragment listAdapter;
    public boolean isSubscribing;
    /**
     * While this or isSendingReply is true, postMessage returns without a request; refreshMessages
     * clears whichever one matches the finished load.
     */
    public boolean isSending;
    public boolean replyEnabled;
    public ChatFragment chatFragment;
    public ChatFragment tabsFragment;
    public ChatFragment mainFragment;
    public SessionHolder session;
    public ChatFragment statusFragment;
    public ChatStatusReceiver statusReceiver;
    public ChatStatusReceiver typingReceiver;
    public UserInfo chatSettings;
    public String containerId;
    public boolean isSendingReply;
    public TypefaceProvider containerSettings;
    public SocketClient eventChannel;
    public LiveChatFragment eventHandler;
    public UUID containerUuid;
    public LinkPair userInfo;

    public ChatViewModel(Application application) {
        super(application);
    }

    @Override
    public final void onSocketMessage(SocketEvent event) {
        MessagePayload message = event.data.message;
        CommentAuthor dispatchModel = new CommentAuthor();
        dispatchModel.messageType = message.messageType;
        dispatchModel.id = message.id;
        dispatchModel.content = message.body;
        dispatchModel.parentId = message.parentId;
        dispatchModel.userUuid = message.userUuid;
        dispatchModel.author = null;
        dispatchModel.containerUuid = message.containerUuid;
        dispatchModel.createdAt = message.createdAt;
        dispatchModel.updatedAt = message.updatedAt;
        dispatchModel.likeCount = message.likeCount;
        dispatchModel.flagCount = message.flagCount;
        dispatchModel.dislikeCount = message.dislikeCount;
        dispatchModel.replyCount = message.replyCount;
        dispatchModel.deletedAt = message.deletedAt;
        dispatchModel.reactions = new ArrayList<>();
        dispatchModel.editedAt = message.editedAt;
        dispatchModel.edited = message.edited;
        dispatchModel.pinned = message.pinned;
        dispatchModel.highlighted = message.highlighted;
        dispatchModel.mediaUrl = message.mediaUrl;
        dispatchModel.parent = null;
        // valueOf throws if the status text matches no CommentState constant.
        dispatchModel.status = CommentState.valueOf(message.status);
        MessageEvent fromResponse = event.data;
        EventAction eventAction = fromResponse.action;

        if (eventAction == EventAction.created) {
            dispatchMessage(dispatchModel, eventAction, fromResponse.userId);
            return;
        }
        if (eventAction == EventAction.flagged) {
            // The flag reaction is added only when the signed-in user raised the flag; flags
            // raised by other users are dispatched without it.
            if (fromResponse.userId.equals(this.session.userId())) {
                CommentAction flagReaction = event.data.action == EventAction.flagged ? CommentAction.flag : CommentAction.flag;
                if (event.data.action == EventAction.flagged) {
                    dispatchModel.reactions.add(flagReaction);
                } else {
                    dispatchModel.reactions.remove(flagReaction);
                }
            }
            MessageEvent responseEvent = event.data;
            dispatchMessage(dispatchModel, responseEvent.action, responseEvent.userId);
            return;
        }
        if (eventAction == EventAction.flags_cleared) {
            // The action here is flags_cleared, so the remove branch runs on the fresh, empty
            // reactions list.
            if (fromResponse.userId.equals(this.session.userId())) {
                CommentAction flagReaction = event.data.action == EventAction.flagged ? CommentAction.flag : CommentAction.flag;
                if (event.data.action == EventAction.flagged) {
                    dispatchModel.reactions.add(flagReaction);
                } else {
                    dispatchModel.reactions.remove(flagReaction);
                }
            }
            MessageEvent responseEvent = event.data;
            dispatchMessage(dispatchModel, responseEvent.action, responseEvent.userId);
            return;
        }
        if (eventAction == EventAction.deleted) {
            // Deletions edit replies directly, with no dispatchMessage call and no redraw in this
            // method.
            int i = 0;
            while (true) {
                ArrayList replies = this.replies;
                if (i >= replies.size()) {
                    return;
                }
                LinkedEntry LinkedEntry = (LinkedEntry) replies.get(i);
                if (LinkedEntry != null && LinkedEntry.source.id.equals(dispatchModel.id)) {
                    replies.remove(i);
                }
                i++;
            }
        } else if (eventAction == EventAction.liked || fromResponse.action == EventAction.unliked || fromResponse.action == EventAction.disliked || fromResponse.action == EventAction.undisliked) {
            // Reactions change only for the signed-in user's own action: liked adds like, unliked
            // removes it, and disliked and undisliked do the same for dislike.
            if (fromResponse.userId.equals(this.session.userId())) {
                CommentAction reactionType = CommentAction.like;

                if (event.data.action == EventAction.liked) {
                    dispatchModel.reactions.add(reactionType);
                } else if (event.data.action == EventAction.unliked) {
                    dispatchModel.reactions.remove(reactionType);
                } else {
                    reactionType = CommentAction.dislike;
                    if (event.data.action == EventAction.disliked) {
                        dispatchModel.reactions.add(reactionType);
                    } else if (event.data.action == EventAction.undisliked) {
                        dispatchModel.reactions.remove(reactionType);
                    }
                }
            }
            MessageEvent responseEvent = event.data;
            dispatchMessage(dispatchModel, responseEvent.action, responseEvent.userId);
        } else if (eventAction != EventAction.disabled && eventAction != EventAction.visible) {
        } else {
            dispatchMessage(dispatchModel, eventAction, fromResponse.userId);
        }
    }

    /**
     * Created events skip the lookup; for any other action the whole replies list is scanned for a
     * matching id. A model that passes has its author loaded by userUuid through dialogHandler,
     * and ChatMessageUserCallback receives the model, the action and the acting user's id.
     */
    public final void dispatchMessage(CommentAuthor messageModel, EventAction action, String updatedUserId) {
        boolean contains = false;
        if (action != EventAction.created) {
            // Updates only apply to messages that are already listed
            Iterator it = this.replies.iterator();
            while (it.hasNext()) {
                if (((LinkedEntry) it.next()).source.id.equals(messageModel.id)) {
                    contains = true;
                }
            }
            if (!contains) {
                return;
            }
        }
        this.dialogHandler.loadUser(UUID.fromString(messageModel.userUuid), new ChatMessageUserCallback(this, messageModel, action, updatedUserId));
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        this.vendorList.decrementAction("vf-livechat");
    }

    /**
     * Signed-out users get authPressed forwarded; signed-in users get openProfilePressed with an
     * AvatarLoader for their own UUID on the profile tab. Without an eventHandler, nothing
     * happens.
     */
    public final void openProfileOrLogin() {
        SessionHolder userSession = this.session;
        if (!userSession.isSignedIn()) {
            if (this.eventHandler != null) {
                AvatarHolder holder = new AvatarHolder();
                this.eventHandler.forwardAction(CommentEvent.authPressed, holder);
                return;
            }
            return;
        }
        if (this.eventHandler != null) {
            UUID userUuid = UUID.fromString(userSession.userId());
            if (userUuid != null) {
                AvatarHolder handler = new AvatarHolder();
                handler.loader = new AvatarLoader(userUuid, ProfileTab.profile);
                this.eventHandler.forwardAction(CommentEvent.openProfilePressed, handler);
            }
        }
    }

    /**
     * A null parent loads top-level messages and shows replyAdapter's progress; a parent id loads
     * that message's replies and calls postScrollToPosition(2, true). Requests are refused while a
     * load of either kind runs or while replyEnabled is false, and ChatPageCallback of kind 2
     * receives the response.
     */
    public final void postMessage(String parentMessageId) {
        if (this.isSending || this.isSendingReply) {
            return;
        }
        if (!this.replyEnabled) {
            return;
        }
        if (parentMessageId == null) {
            this.isSending = true;
            this.replyAdapter.setProgressVisible(true);
        } else {
            this.isSendingReply = true;
            this.listAdapter.postScrollToPosition(2, true);
        }
        UUID containerUuid = this.containerUuid;
        ChatPageCallback callback = new ChatPageCallback(this, 2, parentMessageId);
        ((ContentApi) ServiceLocator.getInstance().create(ContentApi.class)).getMessages(AppContext2.siteId.toUpperCase(), containerUuid.toString(), String.valueOf(this.currentPage), parentMessageId).enqueue(callback);
    }

    /**
     * Returns the configured maxMessageLength, or 1000 when no chat settings are loaded, minus the
     * trimmed length; "  hi  " gives 1000 - 2 = 998, and a negative result means the text is too
     * long.
     */
    public final int remainingChars(String messageText) {
        UserInfo chatSettings = this.chatSettings;
        return (chatSettings != null ? chatSettings.maxMessageLength.intValue() : 1000) - messageText.trim().length();
    }

    /**
     * A new entry goes to the front of replies; any other entry replaces every reply with the same
     * id. A positive flagCount adds or replaces the entry in messages, while zero or a disabled
     * status removes it. After redrawing both tabs, a new entry either scrolls tab 2 to its end,
     * when showReplies is set, or reveals the scroll-down button.
     */
    public static void applyMessage(ChatViewModel viewModel, boolean isNew, boolean showReplies, LinkedEntry entry) {
        ArrayList replies = viewModel.replies;
        int i = 0;
        if (isNew) {
            replies.add(0, entry);
        } else {
            for (int index = 0; index < replies.size(); index++) {
                if (((LinkedEntry) replies.get(index)).source.id.equals(entry.source.id)) {
                    replies.set(index, entry);
                }
            }
        }
        // Flagged messages are also listed in tab 1
        long flagCount = entry.source.flagCount;
        ArrayList messages = viewModel.messages;
        CommentAuthor message = entry.source;
        if (flagCount > 0L) {
            boolean listed = false;
            for (int index = 0; index < messages.size(); index++) {
                if (((LinkedEntry) messages.get(index)).source.id.equals(message.id)) {
                    messages.set(index, entry);
                    listed = true;
                }
            }
            if (!listed) {
                messages.add(entry);
            }
        } else {
            for (int index = 0; index < messages.size(); index++) {
                if (((LinkedEntry) messages.get(index)).source.id.equals(message.id)) {
                    messages.remove(index);
                    // Stepping the index back after a removal re-checks the slot that the next
                    // element shifted into, so repeated ids are all removed.
                    index--;
                }
            }
        }
        if (message.status == CommentState.disabled) {
            for (; i < messages.size(); i++) {
                if (((LinkedEntry) messages.get(i)).source.id.equals(message.id)) {
                    messages.remove(i);
                    i--;
                }
            }
        }
        // Tab 1 draws messages and tab 2 draws replies, each reversed so that the front of the
        // list is drawn last.
        viewModel.listAdapter.showItemsOnUi(reverseList(messages), 1);
        viewModel.listAdapter.showItemsOnUi(reverseList(replies), 2);
        if (isNew) {
            if (showReplies) {
                viewModel.tabsFragment.scrollToLastMessage(2);
                return;
            }
            viewModel.listAdapter.setScrollDownVisible(true);
        }
    }

    /**
     * Clears isSending for top-level loads; for reply loads it clears isSendingReply and calls
     * postScrollToPosition with false. Replies are always re-sorted, and mode picks the list that
     * is reversed and shown: 2 shows replies, and any other value shows messages.
     */
    public static void refreshMessages(ChatViewModel viewModel, int mode, boolean isReplyContainer) {
        if (!isReplyContainer) {
            viewModel.isSending = false;
            viewModel.replyAdapter.setProgressVisible(false);
        } else {
            viewModel.isSendingReply = false;
            viewModel.listAdapter.postScrollToPosition(mode, false);
        }
        Collections.sort(viewModel.replies, new NewestFirst());
        ArrayList orderedList = reverseList(mode == 2 ? viewModel.replies : viewModel.messages);
        viewModel.listAdapter.showItemsOnUi(orderedList, mode);
        if (!isReplyContainer) {
            // Only top-level loads jump to the end of the shown tab; reply loads do no scrolling
            // here.
            viewModel.tabsFragment.scrollToLastMessage(mode);
        }
    }

    /**
     * Pairs each model's user UUID with AppContext2.domain and asks dialogHandler to resolve them,
     * passing a ProfileBatchCallback that holds the models, the tab, the user-action flag and the
     * tab's list size.
     */
    public static void showMessageActions(ChatViewModel viewModel, int tabIndex, List messageModels, boolean isDeleteAll, boolean isUserAction) {
        ArrayList andApp = new ArrayList();
        Iterator iterator = messageModels.iterator();
        while (iterator.hasNext()) {
            andApp.add(new Pair(UUID.fromString(((CommentAuthor) iterator.next()).userUuid), AppContext2.domain));
        }
        // The size is taken now, before resolution: tab 2 records replies, and any other tab
        // records messages.
        int replySize = tabIndex == 2 ? viewModel.replies.size() : viewModel.messages.size();
        ProfileCache taggedHolder = viewModel.dialogHandler;
        ProfileBatchCallback lastFragment = new ProfileBatchCallback();
        lastFragment.viewModel = viewModel;
        lastFragment.messages = messageModels;
        lastFragment.tab = tabIndex;
        lastFragment.previousSize = replySize;
        lastFragment.userAction = isUserAction;
        taggedHolder.resolveHostNames(andApp, lastFragment);
    }

    /**
     * Records the tab, then, on chatFragment, shows the empty view for an empty list, makes the
     * chosen list visible, hides the keyboard for tab 1, and fades the containers and lists over
     * 300 ms with CaptionEffect listeners. Only tabState changes while chatFragment is null.
     */
    public final void showTab(int selectedTabIndex) {
        this.tabState = selectedTabIndex;
        ChatFragment behavior = this.chatFragment;
        if (behavior != null) {
            behavior.emptyChatsView.setVisibility(View.GONE);
            behavior.emptyModerationView.setVisibility(View.GONE);
            if (selectedTabIndex == 2 && behavior.viewModel.replies.size() == 0) {
                behavior.emptyChatsView.setVisibility(View.VISIBLE);
            } else if (selectedTabIndex == 1 && behavior.viewModel.messages.size() == 0) {
                behavior.emptyModerationView.setVisibility(View.VISIBLE);
            }
            if (selectedTabIndex == 2) {
                behavior.messagesList.setVisibility(View.VISIBLE);
                behavior.moderationContainer.setVisibility(View.VISIBLE);
            } else if (selectedTabIndex == 1) {
                behavior.moderationList.setVisibility(View.VISIBLE);
                DensityUtil.hideKeyboard(behavior.getActivity());
            }
            // On tab 1 the status bar moves down by the moderation container's current height, so
            // that container must already be laid out; other tabs move it back to 0.
            behavior.statusContainer.animate().translationY(selectedTabIndex == 1 ? behavior.moderationContainer.getHeight() : 0.0f).setDuration(200);
            behavior.moderationContainer.animate().alpha(selectedTabIndex == 2 ? 1.0f : 0.0f).setDuration(300).setListener(new CaptionEffect(behavior, selectedTabIndex, 0));
            behavior.messagesList.animate().alpha(selectedTabIndex == 2 ? 1.0f : 0.0f).setDuration(300).setListener(new CaptionEffect(behavior, selectedTabIndex, 1));
            behavior.moderationList.animate().alpha(selectedTabIndex == 1 ? 1.0f : 0.0f).setDuration(300).setListener(new CaptionEffect(behavior, selectedTabIndex, 2));
        }
    }

    /**
     * Builds a new list in reverse order and leaves the input untouched; an empty input gives an
     * empty result.
     */
    public static ArrayList reverseList(List list) {
        ArrayList newList = new ArrayList();
        for (int i = list.size() - 1; i >= 0; i--) {
            newList.add(list.get(i));
        }
        return newList;
    }
}
