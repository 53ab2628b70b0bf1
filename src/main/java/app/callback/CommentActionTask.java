/*
 * Performs one action on a comment when dismiss() is called, chosen by the constructor's mode:
 * mode 1 starts a reply, mode 2 deletes the comment or review, and any other mode shares a link to
 * it. Deletion picks CommentApi or ReviewApi from the view model's content type and enqueues the
 * request with a NoResultCallback.
 */
package app.callback;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import api2.CommentApi;
import api2.ReviewApi;
import app.services.ServiceLocator;
import app.comments.ui.NoResultCallback;
import app.onetrust.consent.OtPropertyMerger;
import comment.CommentResponse;
import comments2.CommentNode;
import comments2.ContentTab;
import comments2.Dismissable;
import app.segment.SegmentDefaults;

import java.util.UUID;

public final class CommentActionTask
implements Dismissable {
    public final CommentsViewModel fragment;
    public final CommentNode action;
    public final int mode;

    public CommentActionTask(CommentsViewModel comments, CommentNode delta, int mode) {
        this.mode = mode;
        this.fragment = comments;
        this.action = delta;
    }

    @Override
    public final void dismiss() {
        // Mode 1's empty label falls out of the switch to the reply call at the end; mode 0 and
        // every mode above 2 take the share branch.
        switch (this.mode) {
            default: {
                CommentNode delta = this.action;
                // The link is the origin URL plus a share-tracking query and a "#vf-" anchor
                // holding the lowercased content UUID, so a contentUuid of "AB12" ends the link
                // with "#vf-ab12".
                String url = delta.config.metadata.originUrl + "?__vfz=medium%3Dcomment_share#vf-" + delta.config.contentUuid.toLowerCase();
                Fragment fragment = this.fragment.conversationScreen;
                // Starting an activity from a fragment that is not added throws, so in that case
                // the share is skipped without notice.
                if (!fragment.isAdded()) {
                    return;
                }
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                sendIntent.setType("text/plain");
                fragment.startActivity(sendIntent);
                return;
            }
            case 2: {
                CommentResponse response = this.action.config;
                CommentsViewModel fragment = this.fragment;
                // Conversations are deleted through CommentApi with the language code; every other
                // content type deletes a review and passes the messaging token's value in place of
                // the language code.
                if (fragment.contentType == ContentTab.conversations) {
                    OtPropertyMerger merger = fragment.storageList;
                    UUID uuid = fragment.containerId;
                    UUID conversationId = fragment.conversationId;
                    UUID uuid2 = UUID.fromString(response.contentUuid);
                    String sortOrder = fragment.languageCode;
                    merger.getClass();
                    ((CommentApi)ServiceLocator.getInstance().create(CommentApi.class)).deleteComment(uuid.toString().toUpperCase(), conversationId.toString(), uuid2.toString(), sortOrder).enqueue(new NoResultCallback<>());
                    return;
                }
                SegmentDefaults merger3 = fragment.legalList;
                UUID uuid = fragment.containerId;
                UUID conversationId = fragment.conversationId;
                UUID uuid2 = UUID.fromString(response.contentUuid);
                merger3.getClass();
                ((ReviewApi)ServiceLocator.getInstance().create(ReviewApi.class)).deleteReview(uuid.toString().toUpperCase(), conversationId.toString(), uuid2.toString(), fragment.messagingToken.token()).enqueue(new NoResultCallback<>());
                return;
            }
            case 1: 
        }
        CommentResponse response = this.action.config;
        this.fragment.replyToComment(response);
    }
}
