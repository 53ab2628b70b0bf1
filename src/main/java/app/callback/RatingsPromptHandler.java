package app.callback;

import app.user2.UserResponse;
import comments2.CommentNode;
import prompt.RatingsPromptInterface;

/**
 * The comment list's answer to its rating prompt: writing or editing the user's review opens the
 * new-comment screen as the list's own write button does, and removing it deletes the user's
 * review (the list's pending one) as the row's delete does (CommentActionTask's delete).
 */
public final class RatingsPromptHandler implements RatingsPromptInterface {
    public final CommentsFragment fragment;

    public RatingsPromptHandler(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRemoveButtonClicked(UserResponse user) {
        if (fragment.viewModel.pendingDelete != null) {
            new CommentActionTask(fragment.viewModel, new CommentNode(fragment.viewModel.pendingDelete, user, false), 2).dismiss();
        }
    }

    @Override
    public void onEditButtonClicked(UserResponse user) {
        fragment.viewModel.writeNewComment();
    }

    @Override
    public void onWriteCommentButtonClicked() {
        fragment.viewModel.writeNewComment();
    }
}
