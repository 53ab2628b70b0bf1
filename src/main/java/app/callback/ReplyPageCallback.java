package app.callback;

import app.user2.UserResponse;
import comment.CommentResponse;
import comments2.CommentNode;
import commentlist.ConsentRecord;
import sdk.ProfileCache;

import java.util.List;

/** A page of replies whose authors are known: each becomes a child of the comment replied to, one level deeper; the list is drawn again. */
public final class ReplyPageCallback implements ProfileCache.UsersCallback {
    public final CommentsViewModel viewModel;
    public final ConsentRecord page;
    public final CommentNode parentNode;

    public ReplyPageCallback(CommentsViewModel viewModel, ConsentRecord page, CommentNode parentNode) {
        this.viewModel = viewModel;
        this.page = page;
        this.parentNode = parentNode;
    }

    @Override
    public void onUsers(List<UserResponse> users) {
        for (int i = 0; i < page.items.size(); i++) {
            CommentNode child = new CommentNode(page.items.get(i), users.get(i), false);
            child.parent = parentNode;
            child.depth = parentNode.depth + 1;
            parentNode.children.add(child);
        }
        viewModel.setFilter(viewModel.currentFilter);
    }
}
