package app.community.comments;

import app.feed3.ContainerFragment;
import comments2.AvatarHolder;
import comments2.CommentEvent;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sdk.AppContext2;

/**
 * The answer to a posted comment: once posted, the text kept for the container is cleared and the
 * host is told (commentPosted); either way the post button stops loading, and a refused post is
 * logged with the server's answer.
 */
public final class PostResultCallback implements Callback<ResponseBody> {
    public final CommentsFragment fragment;
    public final EventDispatcher viewModel;

    public PostResultCallback(CommentsFragment fragment, EventDispatcher viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        fragment.postButton.setLoading(false);
        if (!response.isSuccessful()) {
            AppContext2.logger.info("Posting the comment failed: " + response.code());
            return;
        }
        viewModel.updateInput(null, "");
        ContainerFragment listener = viewModel.eventListener;
        if (listener != null) listener.forwardAction(CommentEvent.commentPosted, new AvatarHolder());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        fragment.postButton.setLoading(false);
        AppContext2.logger.info("Posting the comment failed: " + t);
    }
}
