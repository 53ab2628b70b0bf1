/*
 * Handles the answer to a replies request for one comment. It finds that comment's node in the
 * view model's lists and passes the page, or null, to CommentsViewModel.fixState. The node is
 * looked up when the answer arrives rather than when the request is made, so it matches the lists
 * as they are at that moment.
 */
package app.callback;

import comment.CommentResponse;
import comments2.CommentNode;
import comments2.CommentSession;
import commentlist.ConsentRecord;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.UUID;

/** The replies of a comment, as the API answers them, handed to the view model under the comment's node (a failed call is no page). */
public final class RepliesCallback implements Callback<ConsentRecord> {
    public final CommentsViewModel viewModel;
    public final CommentResponse comment;

    public RepliesCallback(CommentsViewModel viewModel, CommentResponse comment) {
        this.viewModel = viewModel;
        this.comment = comment;
    }

    /**
     * Searches allComments first, then featuredComments, walking each session's parent tree by the
     * comment's contentUuid. The first match wins. A malformed contentUuid makes UUID.fromString
     * throw.
     */
    private CommentNode node() {
        UUID id = UUID.fromString(comment.contentUuid);
        for (Object list : new Object[]{viewModel.allComments, viewModel.featuredComments}) {
            for (Object row : (Iterable) list) {
                CommentNode parent = ((CommentSession) row).parent;
                if (parent != null && parent.findById(id) != null) return parent.findById(id);
            }
        }
        // No node means the comment is in neither list now, and the answer is dropped.
        return null;
    }

    @Override
    public void onResponse(Call<ConsentRecord> call, Response<ConsentRecord> response) {
        CommentNode node = node();
        // response.body() is null for a non-2xx status, so an error status reaches fixState the
        // same way a failure does.
        if (node != null) CommentsViewModel.fixState(viewModel, response.body(), node);
    }

    @Override
    public void onFailure(Call<ConsentRecord> call, Throwable t) {
        CommentNode node = node();
        // A network failure passes null as the page, so fixState still runs for the node.
        if (node != null) CommentsViewModel.fixState(viewModel, null, node);
    }
}
