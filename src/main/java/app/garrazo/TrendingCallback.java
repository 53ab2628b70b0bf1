package app.garrazo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import trending.TrendingResponse;

/** The site's trending list, as the comments API answers it, kept by the trending view model (its last page when no more than maxCount came). */
public final class TrendingCallback implements Callback<TrendingResponse> {
    public final GarrazoViewModel viewModel;

    public TrendingCallback(GarrazoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<TrendingResponse> call, Response<TrendingResponse> response) {
        TrendingResponse body = response.body();
        if (body == null) return;
        viewModel.loaded = true;
        viewModel.lastPage = body.items.size() <= viewModel.maxCount;
        viewModel.items.addAll(body.items);
    }

    @Override
    public void onFailure(Call<TrendingResponse> call, Throwable t) {
    }
}
