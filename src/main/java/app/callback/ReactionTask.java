/*
 * Sends one request about a comment or its author when dismiss() is called, chosen by the
 * constructor's mode: mode 0 reports, mode 1 blocks the author, and any other mode mutes the
 * author. Ids come from the shared CommentsViewModel with the container id upper-cased, and the
 * content type decides whether CommentApi or ReviewApi is called. Only report and block have
 * review variants.
 */
package app.callback;

import api2.CommentApi;
import api2.ReviewApi;
import app.auth4.ConsentUtils;
import app.di.ServiceLocator;
import app.onetrust.consent.OtPropertyMerger;
import app.onetrust.consent.ResultAdapter;
import comment.CommentResponse;
import comments2.CommentNode;
import comments2.ContentTab;
import comments2.Dismissable;
import segment.SegmentDefaults;
import subtitle.SubtitleDecoderFactory;
import ui.accessibility.AccessibilityHelper;

import java.util.UUID;

public final class ReactionTask
implements Dismissable {
    public final CommentsViewModel fragment;
    public final CommentNode action;
    public final int mode;

    public ReactionTask(CommentsViewModel comments, CommentNode delta, int mode) {
        this.mode = mode;
        this.fragment = comments;
        this.action = delta;
    }

    @Override
    public final void dismiss() {
        // Default handles modes other than 0 and 1; mode 0's empty label drops out of the switch
        // into the report code at the end.
        switch (this.mode) {
            default: {
                CommentResponse response = this.action.config;
                CommentsViewModel fragment = this.fragment;
                if (fragment.contentType == ContentTab.conversations) {
                    OtPropertyMerger merger = fragment.merger;
                    UUID uuid = fragment.containerId;
                    UUID conversationId = fragment.conversationId;
                    // UUID.fromString throws IllegalArgumentException for a malformed contentUuid,
                    // which stops the method before any request is enqueued.
                    UUID uuid2 = UUID.fromString(response.contentUuid);
                    String localizedContext = fragment.languageCode;
                    ConsentUtils channel = new ConsentUtils(14);
                    // Calling getClass() here is a null check on the merger and throws
                    // NullPointerException if it is absent.
                    merger.getClass();
                    ((CommentApi)ServiceLocator.commentApi().get(CommentApi.class)).muteAuthor(uuid.toString().toUpperCase(), conversationId.toString(), uuid2.toString(), localizedContext).enqueue(new AccessibilityHelper(channel, 6));
                    return;
                }
                // Muting has no review counterpart, so for other content types this branch returns
                // without a request.
                return;
            }
            case 1: {
                CommentResponse response = this.action.config;
                CommentsViewModel fragment = this.fragment;
                if (fragment.contentType == ContentTab.conversations) {
                    OtPropertyMerger merger = fragment.merger;
                    UUID uuid = fragment.containerId;
                    UUID conversationId = fragment.conversationId;
                    UUID uuid2 = UUID.fromString(response.contentUuid);
                    String localizedContext = fragment.languageCode;
                    ResultAdapter adapter = new ResultAdapter(15);
                    merger.getClass();
                    ((CommentApi)ServiceLocator.commentApi().get(CommentApi.class)).blockAuthor(uuid.toString().toUpperCase(), conversationId.toString(), uuid2.toString(), localizedContext).enqueue(new OtPropertyMerger(adapter, 5));
                    return;
                }
                // For reviews the block request carries no language code, unlike the comment path.
                OtPropertyMerger merger2 = new OtPropertyMerger(15);
                SegmentDefaults merger3 = fragment.defaults;
                UUID uuid3 = fragment.containerId;
                UUID conversationId = fragment.conversationId;
                UUID uuid2 = UUID.fromString(response.contentUuid);
                merger3.getClass();
                ((ReviewApi)ServiceLocator.reviewApi().get(ReviewApi.class)).blockReviewAuthor(uuid3.toString().toUpperCase(), conversationId.toString(), uuid2.toString()).enqueue(new ResultAdapter(merger2, 22));
                return;
            }
            case 0: 
        }
        CommentResponse response = this.action.config;
        CommentsViewModel fragment = this.fragment;
        // Reports on conversations go to CommentApi.reportComment; any other content type reports
        // a review.
        if (fragment.contentType == ContentTab.conversations) {
            OtPropertyMerger merger = fragment.merger;
            UUID uuid = fragment.containerId;
            UUID conversationId = fragment.conversationId;
            UUID uuid2 = UUID.fromString(response.contentUuid);
            String localizedContext = fragment.languageCode;
            ConsentUtils callback = new ConsentUtils(12);
            merger.getClass();
            ((CommentApi)ServiceLocator.commentApi().get(CommentApi.class)).reportComment(uuid.toString().toUpperCase(), conversationId.toString(), uuid2.toString(), localizedContext).enqueue(new ConsentUtils(callback, 4));
            return;
        }
        SegmentDefaults merger4 = fragment.defaults;
        UUID uuid4 = fragment.containerId;
        UUID conversationId = fragment.conversationId;
        UUID uuid2 = UUID.fromString(response.contentUuid);
        // Unlike the review block request, the review report also carries the language code.
        String localizedContext = fragment.languageCode;
        SubtitleDecoderFactory callback2 = new SubtitleDecoderFactory(12);
        merger4.getClass();
        ((ReviewApi)ServiceLocator.reviewApi().get(ReviewApi.class)).reportReview(uuid4.toString().toUpperCase(), conversationId.toString(), uuid2.toString(), localizedContext).enqueue(new SegmentDefaults(callback2, 21));
    }
}
