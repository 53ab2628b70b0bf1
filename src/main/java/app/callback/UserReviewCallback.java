package app.callback;

import commentlist.ConsentRecord;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The signed-in user's own review, kept as the view model's pending one and shown in the rating prompt. */
public final class UserReviewCallback implements Callback<ConsentRecord> {
    public final CommentsViewModel viewModel;

    public UserReviewCallback(CommentsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<ConsentRecord> call, Response<ConsentRecord> response) {
        ConsentRecord page = response.body();
        viewModel.pendingDelete = page == null || page.items.isEmpty() ? null : page.items.get(0);
        if (viewModel.conversationScreen != null) viewModel.conversationScreen.updateActionState();
    }

    @Override
    public void onFailure(Call<ConsentRecord> call, Throwable t) {
    }
}
