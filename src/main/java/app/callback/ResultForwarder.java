/*
 * Callback bound to one filter and tag, so each page reaches handleCommentPage with the filter and
 * tag chosen when the request was made. Both mode branches of forward are identical.
 */
package app.callback;

import commentlist.ConsentRecord;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import comments2.CommentFilter;

/**
 * Passes a page of comments, with the stored filter and tag, to CommentsViewModel.handleCommentPage;
 * as the comments API's callback, a failed call is an empty page.
 */
public final class ResultForwarder implements Callback<ConsentRecord> {
    public final CommentsViewModel fragment;
    public final CommentFilter listener;
    public final String tag;
    public final int mode;

    public ResultForwarder(CommentsViewModel fragment, CommentFilter listener, String tag, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.listener = listener;
        this.tag = tag;
    }

    public final void forward(ConsentRecord record) {
        // Both branches make the same handleCommentPage call, so the mode has no effect here.
        switch (this.mode) {
            default: {
                CommentFilter listener = this.listener;
                String tag = this.tag;
                CommentsViewModel.handleCommentPage(this.fragment, record, listener, tag);
                return;
            }
            case 0: 
        }
        CommentFilter listener = this.listener;
        String tag = this.tag;
        CommentsViewModel.handleCommentPage(this.fragment, record, listener, tag);
    }

    @Override
    public void onResponse(Call<ConsentRecord> call, Response<ConsentRecord> response) {
        // A response without a body, as Retrofit gives for unsuccessful statuses, is also replaced
        // by an empty ConsentRecord, so handleCommentPage never receives null.
        forward(response.body() != null ? response.body() : new ConsentRecord());
    }

    @Override
    public void onFailure(Call<ConsentRecord> call, Throwable t) {
        forward(new ConsentRecord());
    }
}
