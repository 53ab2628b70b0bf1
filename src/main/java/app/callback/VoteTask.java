/*
 * Sends one vote request for a comment when dismiss() is called: mode 1 likes it, mode 2 dislikes
 * it, and mode 0 or any other mode clears the current vote. Ids come from the shared
 * CommentsViewModel, and its content type decides whether CommentApi or ReviewApi is called;
 * review requests carry no language code. ModerationTask builds a mode 0 instance as the result
 * handler of a reject request.
 */
package app.callback;

import api2.CommentApi;
import api2.ReviewApi;
import app.auth4.ConsentUtils;
import app.di.ServiceLocator;
import app.onetrust.consent.OtPropertyMerger;
import app.transform.SettingsTransformV3;
import comment.CommentResponse;
import comments2.CommentNode;
import comments2.ContentTab;
import comments2.Dismissable;
import segment.SegmentDefaults;
import subtitle.SubtitleDecoderFactory;
import ui.accessibility.AccessibilityHelper;

import java.util.UUID;

public final class VoteTask
implements Dismissable {
    public final CommentsViewModel fragment;
    public final CommentNode action;
    public final int mode;

    public VoteTask(CommentsViewModel comments, CommentNode delta, int mode) {
        this.mode = mode;
        this.fragment = comments;
        this.action = delta;
    }

    @Override
    public void dismiss() {
        // The default label is empty, so mode 0 and any mode above 2 fall out of the switch into
        // the clear-vote code at the end.
        switch (this.mode) {
            case 1: {
                CommentResponse response = this.action.config;
                CommentsViewModel fragment = this.fragment;
                if (fragment.contentType == ContentTab.conversations) {
                    OtPropertyMerger merger = fragment.merger;
                    // Both like requests send the container id in UUID.toString's lowercase form,
                    // while the dislike and clearVote requests upper-case it.
                    UUID uuid = fragment.containerId;
                    UUID conversationId = fragment.conversationId;
                    // UUID.fromString throws IllegalArgumentException on a malformed contentUuid,
                    // so the like is never sent.
                    UUID uuid2 = UUID.fromString(response.contentUuid);
                    String localizedContext = fragment.languageCode;
                    AccessibilityHelper adapter = new AccessibilityHelper(15);
                    // Calling getClass() checks the merger for null and throws
                    // NullPointerException before the request.
                    merger.getClass();
                    ((CommentApi)ServiceLocator.commentApi().get(CommentApi.class)).likeComment(uuid.toString(), conversationId.toString(), uuid2.toString(), localizedContext).enqueue(new SegmentDefaults(adapter, 4));
                    return;
                }
                SegmentDefaults merger2 = fragment.defaults;
                UUID uuid3 = fragment.containerId;
                UUID conversationId = fragment.conversationId;
                UUID uuid2 = UUID.fromString(response.contentUuid);
                SettingsTransformV3 callback = new SettingsTransformV3(15);
                merger2.getClass();
                ((ReviewApi)ServiceLocator.reviewApi().get(ReviewApi.class)).likeReview(uuid3.toString(), conversationId.toString(), uuid2.toString()).enqueue(new SettingsTransformV3(callback, 22));
                return;
            }
            case 2: {
                CommentResponse response = this.action.config;
                CommentsViewModel fragment = this.fragment;
                // Conversations are disliked through CommentApi with the language code; other
                // content types dislike the review.
                if (fragment.contentType == ContentTab.conversations) {
                    OtPropertyMerger merger = fragment.merger;
                    UUID uuid = fragment.containerId;
                    UUID conversationId = fragment.conversationId;
                    UUID uuid2 = UUID.fromString(response.contentUuid);
                    String localizedContext = fragment.languageCode;
                    ConsentUtils channel = new ConsentUtils(15);
                    merger.getClass();
                    ((CommentApi)ServiceLocator.commentApi().get(CommentApi.class)).dislikeComment(uuid.toString().toUpperCase(), conversationId.toString(), uuid2.toString(), localizedContext).enqueue(new ConsentUtils(channel, 5));
                    return;
                }
                SegmentDefaults merger2 = fragment.defaults;
                UUID uuid3 = fragment.containerId;
                UUID conversationId = fragment.conversationId;
                UUID uuid2 = UUID.fromString(response.contentUuid);
                SubtitleDecoderFactory callback = new SubtitleDecoderFactory(15);
                merger2.getClass();
                ((ReviewApi)ServiceLocator.reviewApi().get(ReviewApi.class)).dislikeReview(uuid3.toString().toUpperCase(), conversationId.toString(), uuid2.toString()).enqueue(new OtPropertyMerger(callback, 22));
                return;
            }
            default: 
        }
        CommentResponse response = this.action.config;
        CommentsViewModel fragment = this.fragment;
        // A vote is cleared only for conversations; for any other content type dismiss() returns
        // without a request.
        if (fragment.contentType == ContentTab.conversations) {
            OtPropertyMerger merger = fragment.merger;
            UUID uuid = fragment.containerId;
            UUID conversationId = fragment.conversationId;
            UUID uuid2 = UUID.fromString(response.contentUuid);
            String localizedContext = fragment.languageCode;
            SubtitleDecoderFactory adapter = new SubtitleDecoderFactory(14);
            merger.getClass();
            ((CommentApi)ServiceLocator.commentApi().get(CommentApi.class)).clearVote(uuid.toString().toUpperCase(), conversationId.toString(), uuid2.toString(), localizedContext).enqueue(new SegmentDefaults(adapter, 5));
            return;
        }
    }
}
