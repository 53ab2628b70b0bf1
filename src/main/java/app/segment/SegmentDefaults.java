/*
 * Asks ReviewApi, made by ServiceLocator's Retrofit, for a reviews container and passes the body
 * to the callback. The answer comes on the main thread through that Retrofit's callback executor.
 */
package app.segment;

import api2.ReviewApi;
import app.onetrust.consent.OtPropertyMerger;
import app.services.ServiceLocator;
import comment.container.response.CommentContainerResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.UUID;

/** The comments SDK's reviews service (a view model's legalList): looks a page's reviews container up by the page's id (ReviewApi). */
public final class SegmentDefaults {
    /**
     * The site id is sent as its canonical UUID string, uppercased.
     */
    public final void loadContainer(UUID siteId, String containerId, String signature, OtPropertyMerger.ContainerCallback callback) {
        ((ReviewApi) ServiceLocator.getInstance().create(ReviewApi.class)).getContainerId(siteId.toString().toUpperCase(), containerId)
                .enqueue(new Callback<CommentContainerResponse>() {
                    @Override
                    public void onResponse(Call<CommentContainerResponse> call, Response<CommentContainerResponse> response) {
                        // Retrofit gives a null body for non-2xx responses, so an HTTP error also
                        // reaches the callback as null.
                        callback.onContainer(response.body());
                    }

                    @Override
                    public void onFailure(Call<CommentContainerResponse> call, Throwable t) {
                        callback.onContainer(null);
                    }
                });
    }
}
