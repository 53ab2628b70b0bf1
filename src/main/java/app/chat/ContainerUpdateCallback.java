package app.chat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a chat container's settings update (CommentsFragment.notifyChanged): the screen
 * already shows the edited values, so neither a success nor a failure changes it.
 */
public final class ContainerUpdateCallback implements Callback<Void> {
    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
    }
}
