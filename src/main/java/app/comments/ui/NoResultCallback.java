package app.comments.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The callback of a reaction sent to the comments API (like, dislike and their undoing), whose answer nothing waits for: the row already shows it. */
public final class NoResultCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
