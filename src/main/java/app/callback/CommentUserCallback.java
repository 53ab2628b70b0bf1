package app.callback;

import app.user2.UserResponse;
import comment.CommentResponse;
import comments2.CommentNode;
import comments2.CommentSession;
import event.EventAction;
import sdk.ProfileCache;

import java.util.UUID;

/**
 * A comment that an event named, with its author: the user's own new comment goes first in the
 * list (a reply under the comment it answers); an updated one takes its old node's place in both
 * lists.
 */
public final class CommentUserCallback implements ProfileCache.UserCallback {
    public final CommentsViewModel viewModel;
    public final CommentResponse comment;
    public final EventAction action;
    public final String actorId;

    public CommentUserCallback(CommentsViewModel viewModel, CommentResponse comment, EventAction action, String actorId) {
        this.viewModel = viewModel;
        this.comment = comment;
        this.action = action;
        this.actorId = actorId;
    }

    @Override
    public void onUser(UserResponse user) {
        CommentNode node = new CommentNode(comment, user, comment.parentUuid == null);
        if (action != EventAction.created) {
            viewModel.replaceComment(viewModel.allComments, node);
            viewModel.replaceComment(viewModel.featuredComments, node);
            return;
        }
        if (comment.parentUuid == null) {
            viewModel.allComments.add(0, new CommentSession(node));
        } else {
            for (Object row : viewModel.allComments) {
                CommentNode top = ((CommentSession) row).parent;
                CommentNode parent = top == null ? null : top.findById(UUID.fromString(comment.parentUuid));
                if (parent != null) {
                    node.parent = parent;
                    node.depth = parent.depth + 1;
                    parent.children.add(node);
                    break;
                }
            }
        }
        viewModel.setFilter(viewModel.currentFilter);
    }
}
