package app.callback;

import app.onetrust.consent.OtPropertyMerger;
import comment.container.response.CommentContainerResponse;

/** Hands the comment list's container, once looked up, to its view model (a reload of replies only when isReply). */
public final class ReloadRunnable implements OtPropertyMerger.ContainerCallback {
    public final CommentsViewModel viewModel;
    public final boolean isReply;

    public ReloadRunnable(CommentsViewModel viewModel, boolean isReply, int kind) {
        this.viewModel = viewModel;
        this.isReply = isReply;
    }

    @Override
    public void onContainer(CommentContainerResponse response) {
        CommentsViewModel.applySummary(viewModel, response, isReply);
    }
}
