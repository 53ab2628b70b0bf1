/*
 * Runs one comment-menu action, chosen by kind, when dismiss is called. Kind 0 passes the node to
 * the view model's flagComment, and kind 3 copies the comment's link to the clipboard. Every other
 * kind sends a comments API request, disableComment for 1 and markSpam otherwise, signed with the
 * view model's messaging token and enqueued with NoResultCallback.
 */
package app.callback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import api2.CommentApi;
import app.comments.ui.NoResultCallback;
import app.services.ServiceLocator;
import comments2.CommentNode;
import comments2.Dismissable;
import sdk.AppContext2;

import java.util.UUID;

/**
 * A comment menu's action: 0 follow the comment's author, 1 disable the comment, 2 mark it as
 * spam (both staff actions on the comments API), 3 copy the comment's link to the clipboard.
 */
public final class CommentMenuTask implements Dismissable {
    public final CommentsViewModel viewModel;
    public final CommentNode node;
    public final int kind;

    public CommentMenuTask(CommentsViewModel viewModel, CommentNode node, int kind) {
        this.viewModel = viewModel;
        this.node = node;
        this.kind = kind;
    }

    @Override
    public void dismiss() {
        if (kind == 0) {
            viewModel.flagComment(node);
            return;
        }
        if (kind == 3) {
            // The link is the origin URL, then "#vf-", then the content UUID in lower case.
            String link = node.config.metadata.originUrl + "#vf-" + node.config.contentUuid.toLowerCase();
            ((ClipboardManager) AppContext2.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("comment", link));
            return;
        }
        CommentApi api = (CommentApi) ServiceLocator.getInstance().create(CommentApi.class);
        String site = viewModel.containerId.toString().toUpperCase();
        String container = viewModel.conversationId.toString();
        // UUID.fromString throws IllegalArgumentException on a malformed content UUID before any
        // request is sent, and toString returns its canonical lower-case form.
        String content = UUID.fromString(node.config.contentUuid).toString();
        String signature = viewModel.messagingToken.token();
        if (kind == 1) {
            api.disableComment(site, container, content, signature).enqueue(new NoResultCallback<>());
        } else {
            // Any kind other than 0, 1 or 3 reaches this branch and marks the comment as spam.
            api.markSpam(site, container, content, signature).enqueue(new NoResultCallback<>());
        }
    }
}
