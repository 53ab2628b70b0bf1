/*
 * Sends one moderation request for a comment when dismiss() is called, picked by the constructor's
 * mode: mode 1 rejects, mode 2 removes, and every other mode approves. Each request takes the
 * upper-cased container id, the conversation id and the comment's contentUuid from the shared
 * CommentsViewModel. The content type chooses between the comments and reviews APIs.
 */
package app.callback;

import api2.CommentApi;
import api2.ReviewApi;
import app.di.ServiceLocator;
import app.onetrust.consent.OtPropertyMerger;
import app.onetrust.consent.ResultAdapter;
import app.auth4.ConsentUtils;
import app.settings.ConfigWrapper;
import app.transform.SettingsTransformV3;
import comment.CommentResponse;
import comments2.CommentNode;
import comments2.Dismissable;
import comments2.ContentTab;
import segment.SegmentDefaults;
import subtitle.SubtitleDecoderFactory;

import java.util.UUID;

public final class ModerationTask
implements Dismissable {
    public final CommentsViewModel fragment;
    public final CommentNode action;
    public final int mode;

    public ModerationTask(CommentsViewModel comments, CommentNode delta, int mode) {
        this.mode = mode;
        this.fragment = comments;
        this.action = delta;
    }

    @Override
    public void dismiss() {
        // Default is listed first but catches only modes other than 1 and 2; mode 1's empty label
        // falls out of the switch into the reject code after it.
        switch (this.mode) {
            default: {
                CommentResponse response = this.action.config;
                CommentsViewModel fragment = this.fragment;
                OtPropertyMerger merger = fragment.merger;
                UUID uuid = fragment.containerId;
                UUID conversationId = fragment.conversationId;
                // A malformed contentUuid makes UUID.fromString throw, so no request is sent.
                UUID uuid2 = UUID.fromString(response.contentUuid);
                String sortOrder = fragment.languageCode;
                OtPropertyMerger callback = new OtPropertyMerger(14);
                // Calling getClass() on the merger is a null check that throws
                // NullPointerException before the call.
                merger.getClass();
                ((CommentApi)ServiceLocator.commentApi().get(CommentApi.class)).approveComment(uuid.toString().toUpperCase(), conversationId.toString(), uuid2.toString(), sortOrder).enqueue(new ResultAdapter(callback, 5));
                return;
            }
            case 2: {
                CommentResponse response = this.action.config;
                CommentsViewModel fragment = this.fragment;
                // Conversations are removed through CommentApi with the language code; other
                // content types go to ReviewApi.removeReview, which takes no language code.
                if (fragment.contentType == ContentTab.conversations) {
                    OtPropertyMerger merger = fragment.merger;
                    UUID uuid = fragment.containerId;
                    UUID conversationId = fragment.conversationId;
                    UUID uuid2 = UUID.fromString(response.contentUuid);
                    String sortOrder = fragment.languageCode;
                    SettingsTransformV3 callback = new SettingsTransformV3(16);
                    merger.getClass();
                    ((CommentApi)ServiceLocator.commentApi().get(CommentApi.class)).removeComment(uuid.toString().toUpperCase(), conversationId.toString(), uuid2.toString(), sortOrder).enqueue(new SubtitleDecoderFactory(callback, 5));
                    return;
                }
                SegmentDefaults merger2 = fragment.defaults;
                UUID uuid3 = fragment.containerId;
                UUID conversationId = fragment.conversationId;
                UUID uuid2 = UUID.fromString(response.contentUuid);
                ResultAdapter adapter = new ResultAdapter(16);
                merger2.getClass();
                ((ReviewApi)ServiceLocator.reviewApi().get(ReviewApi.class)).removeReview(uuid3.toString().toUpperCase(), conversationId.toString(), uuid2.toString()).enqueue(new ConsentUtils(adapter, 22));
                return;
            }
            case 1: 
        }
        CommentNode delta = this.action;
        CommentsViewModel fragment = this.fragment;
        // The reject request is sent only for conversations; for other content types this mode
        // loads the comment's replies instead.
        if (fragment.contentType == ContentTab.conversations) {
            OtPropertyMerger merger = fragment.merger;
            UUID uuid = fragment.containerId;
            UUID conversationId = fragment.conversationId;
            UUID uuid2 = UUID.fromString(delta.config.contentUuid);
            String sortOrder = fragment.languageCode;
            // The result handler wraps a VoteTask in mode 0, and that class's dismiss() takes the
            // clearVote path for conversations.
            app.callback.VoteTask callback = new app.callback.VoteTask(fragment, delta, 0);
            merger.getClass();
            ((CommentApi)ServiceLocator.commentApi().get(CommentApi.class)).rejectComment(uuid.toString().toUpperCase(), conversationId.toString(), uuid2.toString(), sortOrder).enqueue(new ConfigWrapper(callback, 4));
            return;
        }
        fragment.loadReplies(delta.config);
    }
}
