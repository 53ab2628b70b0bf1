package app.comments.flag;

import api2.CommentApi;
import app.callback.CommentsViewModel;
import app.comments.ui.NoResultCallback;
import app.services.ServiceLocator;
import comments2.CommentNode;
import comments2.Dismissable;
import flag.FlagRequest;
import sdk.AppContext2;

import java.util.UUID;

/**
 * Flags a comment as the signed-in user, or takes the flag back when it was flagged; the choice is
 * kept per user and comment in the SDK's preferences ("-flaggedComment"), as the menu reads it.
 */
public final class FlagTask implements Dismissable {
    public final CommentsViewModel viewModel;
    public final boolean flagged;
    public final CommentNode node;

    public FlagTask(CommentsViewModel viewModel, boolean flagged, CommentNode node) {
        this.viewModel = viewModel;
        this.flagged = flagged;
        this.node = node;
    }

    @Override
    public void dismiss() {
        CommentApi api = (CommentApi) ServiceLocator.getInstance().create(CommentApi.class);
        String site = viewModel.containerId.toString().toUpperCase();
        String container = viewModel.conversationId.toString();
        String content = UUID.fromString(node.config.contentUuid).toString();
        String signature = viewModel.messagingToken.token();
        if (flagged) {
            api.unflagComment(site, container, content, signature).enqueue(new NoResultCallback<>());
        } else {
            api.flagComment(site, container, content, new FlagRequest(), signature).enqueue(new NoResultCallback<>());
        }
        AppContext2.prefsStore.editor.putBoolean(viewModel.messagingToken.userId() + "-" + content + "-flaggedComment", !flagged).apply();
    }
}
