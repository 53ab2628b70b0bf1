package app.onetrust.consent;

import api2.CommentApi;
import app.consent.ConsentCallback;
import app.events.EventListener;
import app.services.ServiceLocator;
import comment.CommentResponse;
import comment.container.response.CommentContainerResponse;
import comments2.ViewMode;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import trending.TrendingResponse;

import java.util.UUID;

/**
 * The comments SDK's conversation service (a view model's storageList): looks a page's comment
 * container up by the page's id, reads one comment, and reads the site's trending list, each on
 * the comments API (CommentApi) of the site's section.
 */
public final class OtPropertyMerger {
    /** Told of the container looked up (null when it could not be had). */
    public interface ContainerCallback {
        void onContainer(CommentContainerResponse response);
    }

    private static CommentApi api() {
        return (CommentApi) ServiceLocator.getInstance().create(CommentApi.class);
    }

    public final void loadContainer(UUID siteId, String containerId, String signature, ContainerCallback callback) {
        api().getContainerIdentifier(siteId.toString().toUpperCase(), containerId, signature).enqueue(new Callback<CommentContainerResponse>() {
            @Override
            public void onResponse(Call<CommentContainerResponse> call, Response<CommentContainerResponse> response) {
                callback.onContainer(response.body());
            }

            @Override
            public void onFailure(Call<CommentContainerResponse> call, Throwable t) {
                callback.onContainer(null);
            }
        });
    }

    public final <T extends ConsentCallback & EventListener> void loadComment(UUID siteId, UUID containerUuid, UUID commentId, String signature, T callback) {
        api().getComment(siteId.toString().toUpperCase(), containerUuid.toString(), commentId.toString(), signature).enqueue(new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                callback.onResult(response.body());
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                callback.onCancel();
            }
        });
    }

    public final void loadTrending(UUID siteId, int limit, Integer daysPublished, Integer trendWindow, ViewMode sortedBy, Callback<TrendingResponse> callback) {
        api().getTrending(siteId.toString().toUpperCase(), daysPublished == null ? null : daysPublished.toString(), String.valueOf(limit),
                trendWindow == null ? null : trendWindow.toString(), sortedBy == null ? null : sortedBy.toString()).enqueue(callback);
    }
}
