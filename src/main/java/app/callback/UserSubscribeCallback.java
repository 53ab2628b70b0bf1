/*
 * Logs the outcome when a request to follow a comment's author fails. A successful response has no
 * further effect here.
 */
package app.callback;

import Ok.UserSubscribeResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sdk.AppContext2;

/** The answer to following a comment's author: a failure is logged. */
public final class UserSubscribeCallback implements Callback<UserSubscribeResponse> {
    public final CommentsViewModel viewModel;

    public UserSubscribeCallback(CommentsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<UserSubscribeResponse> call, Response<UserSubscribeResponse> response) {
        // A non-2xx answer logs only its status code. The response body is not read.
        if (!response.isSuccessful()) AppContext2.logger.info("Following the author failed: " + response.code());
    }

    @Override
    public void onFailure(Call<UserSubscribeResponse> call, Throwable t) {
        // A network or conversion failure logs the throwable's string form, which includes its
        // class and message.
        AppContext2.logger.info("Following the author failed: " + t);
    }
}
