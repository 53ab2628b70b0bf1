/*
 * Performs one action on a single comment when dismiss() is called, chosen by the mode fixed at
 * construction: mode 0 flags it, mode 1 pins it, mode 2 unpins it, and every other mode copies a
 * moderation search link. Pin and unpin read the container id, conversation id and language code
 * from the shared CommentsViewModel and enqueue an asynchronous CommentApi request.
 */
package app.callback;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.google.android.gms.internal.pal.Q_2;

import api2.CommentApi;
import app.context.AppContext2;
import app.di.ServiceLocator;
import app.onetrust.consent.OtPropertyMerger;
import app.onetrust.consent.ResultAdapter;
import app.transform.SettingsTransformV3;
import comment.CommentResponse;
import comments2.CommentNode;
import comments2.Dismissable;
import segment.SegmentDefaults;
import ui.accessibility.AccessibilityHelper;

import java.util.UUID;

public final class ClipboardTask
implements Dismissable {
    public final CommentsViewModel fragment;
    public final CommentNode action;
    public final int mode;

    public ClipboardTask(CommentsViewModel comments, CommentNode delta, int mode) {
        this.mode = mode;
        this.fragment = comments;
        this.action = delta;
    }

    @Override
    public final void dismiss() {
        // Although default comes before case 1 in the source, mode 1 still matches its own empty
        // label and falls out of the switch into the pin request below.
        switch (this.mode) {
            case 0: {
                CommentNode delta = this.action;
                // A node already in the selected list is left unflagged.
                if (delta.isInSelectedList()) {
                    return;
                }
                this.fragment.flagComment(delta);
                return;
            }
            case 2: {
                CommentResponse response = this.action.config;
                CommentsViewModel fragment = this.fragment;
                OtPropertyMerger merger = fragment.merger;
                UUID uuid = fragment.containerId;
                UUID conversationId = fragment.conversationId;
                // UUID.fromString throws IllegalArgumentException on a malformed contentUuid, so
                // no request is sent; the round trip also yields lowercase hyphenated text.
                UUID uuid2 = UUID.fromString(response.contentUuid);
                String localizedContext = fragment.languageCode;
                ResultAdapter callback = new ResultAdapter(14);
                // getClass() acts as a null check: a null merger throws NullPointerException
                // before the request is made.
                merger.getClass();
                ((CommentApi)ServiceLocator.commentApi().get(CommentApi.class)).unpinComment(uuid.toString().toUpperCase(), conversationId.toString(), uuid2.toString(), localizedContext).enqueue(new SettingsTransformV3(callback, 5));
                return;
            }
            default: {
                // Copies a moderation console search link for this comment.
                CommentResponse response = this.action.config;
                // The JSON filter list embeds the comment's contentUuid alongside a fixed service
                // filter.
                String filters = Q_2.l(new StringBuilder("?filters=[{\"field\":\"content_id\",\"operator\":\"equals\",\"values\":[\""), response.contentUuid, "\"]},{\"field\":\"service\",\"operator\":\"equals\",\"values\":[\"livecomment\"]}]");
                ((ClipboardManager)AppContext2.appContext.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", "https://console.viafoura.co/moderation/quick_search" + filters));
                return;
            }
            case 1: 
        }
        // Only mode 1 reaches this code: the container id is upper-cased, while the conversation
        // and content ids keep UUID.toString's lowercase form.
        CommentResponse response = this.action.config;
        CommentsViewModel fragment = this.fragment;
        OtPropertyMerger merger = fragment.merger;
        UUID uuid = fragment.containerId;
        UUID conversationId = fragment.conversationId;
        UUID uuid2 = UUID.fromString(response.contentUuid);
        String localizedContext = fragment.languageCode;
        SegmentDefaults callback = new SegmentDefaults(14);
        merger.getClass();
        ((CommentApi)ServiceLocator.commentApi().get(CommentApi.class)).pinComment(uuid.toString().toUpperCase(), conversationId.toString(), uuid2.toString(), localizedContext).enqueue(new AccessibilityHelper(callback, 5));
    }
}
