package app.callback;

import api2.CommentApi;
import app.comments.ui.NoResultCallback;
import app.services.ServiceLocator;
import comments2.CommentNode;
import comments2.Dismissable;

import java.util.UUID;

/**
 * A comment menu's action: 1 edit the user's comment (the new-comment screen), 2 take it out of
 * the editor's picks (staff), 3 share its link; 0 the replies load of a review thread, which
 * loads them (CommentsViewModel.loadReplies).
 */
public final class CommentOptionTask implements Dismissable {
    public final CommentsViewModel viewModel;
    public final CommentNode node;
    public final int kind;

    public CommentOptionTask(CommentsViewModel viewModel, CommentNode node, int kind) {
        this.viewModel = viewModel;
        this.node = node;
        this.kind = kind;
    }

    @Override
    public void dismiss() {
        switch (kind) {
            case 0:
                viewModel.loadReplies(node.config);
                return;
            case 1:
                viewModel.replyToComment(node.config);
                return;
            case 2:
                ((CommentApi) ServiceLocator.getInstance().create(CommentApi.class))
                        .unpickComment(viewModel.containerId.toString().toUpperCase(), viewModel.conversationId.toString(),
                                UUID.fromString(node.config.contentUuid).toString(), viewModel.messagingToken.token())
                        .enqueue(new NoResultCallback<>());
                return;
            default:
                new CommentActionTask(viewModel, node, 3).dismiss();
        }
    }
}
