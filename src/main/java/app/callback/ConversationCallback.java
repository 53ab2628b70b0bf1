/*
 * Receives a single comment from a Retrofit call and, when one arrives, loads its author through
 * the view model's dialog handler. The comment, action and comment id are handed to a
 * CommentUserCallback. Both mode branches of onResult do the same work.
 */
package app.callback;

import app.consent.ConsentCallback;
import app.consent5.ConsentViewModel;
import app.events.EventListener;
import comment.CommentResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import event.EventAction;

import java.util.UUID;

public final class ConversationCallback
implements ConsentCallback, EventListener, Callback<CommentResponse> {
    public final int mode;
    public final CommentsViewModel viewModel;
    public final EventAction callback;
    /**
     * Passed unchanged to CommentUserCallback together with the loaded comment.
     */
    public final String commentId;

    public ConversationCallback(CommentsViewModel viewModel, EventAction callback, String commentId, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.callback = callback;
        this.commentId = commentId;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public final void onResult(CommentResponse response) {
        switch (this.mode) {
            default: {
                ConsentViewModel viewModel = this.viewModel;
                // A null comment ends the chain; getClass() throws NullPointerException only if
                // the view model is null.
                if (response == null) {
                    viewModel.getClass();
                    return;
                }
                // actorUuid must be a valid UUID string, or UUID.fromString throws before the user
                // is requested.
                viewModel.dialogHandler.loadUser(UUID.fromString(response.actorUuid), new CommentUserCallback(this.viewModel, response, this.callback, this.commentId));
                return;
            }
            case 0: 
        } 
        ConsentViewModel viewModel = this.viewModel;
        if (response == null) {
            viewModel.getClass();
            return;
        }
        viewModel.dialogHandler.loadUser(UUID.fromString(response.actorUuid), new CommentUserCallback(this.viewModel, response, this.callback, this.commentId));
    }

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        // Retrofit returns a null body for unsuccessful responses, and onResult treats that as no
        // comment.
        onResult(response.body());
    }

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable t) {
        // A network or conversion failure goes to onCancel, which does nothing.
        onCancel();
    }
}
