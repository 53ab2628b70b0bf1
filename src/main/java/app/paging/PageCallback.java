package app.paging;

import app.callback.CommentsViewModel;
import app.user2.UserResponse;
import comment.CommentResponse;
import comments2.CommentFilter;
import comments2.CommentNode;
import comments2.CommentSession;
import sdk.ProfileCache;

import java.util.List;

/**
 * A page of comments whose authors are known: each comment not listed yet goes to the end of the
 * filter's list as a row with its author, then the view model is told the page is in.
 */
public final class PageCallback implements ProfileCache.UsersCallback {
    public final CommentsViewModel viewModel;
    public final List comments;
    public final CommentFilter filter;
    public final boolean hasMore;
    public final boolean isReply;

    public PageCallback(CommentsViewModel viewModel, List comments, CommentFilter filter, boolean hasMore, boolean isReply) {
        this.viewModel = viewModel;
        this.comments = comments;
        this.filter = filter;
        this.hasMore = hasMore;
        this.isReply = isReply;
    }

    @Override
    public void onUsers(List<UserResponse> users) {
        List list = viewModel.getCommentList(filter);
        outer:
        for (int i = 0; i < comments.size(); i++) {
            CommentResponse comment = (CommentResponse) comments.get(i);
            for (Object row : list) {
                CommentNode node = ((CommentSession) row).parent;
                if (node != null && node.config.contentUuid.equals(comment.contentUuid)) continue outer;
            }
            list.add(new CommentSession(new CommentNode(comment, users.get(i), true)));
        }
        CommentsViewModel.onPageLoaded(viewModel, comments.size(), hasMore, isReply, filter);
    }
}
