package app.container;

import api2.ContentApi;
import app.services.ServiceLocator;
import containercontent.ContainerContentResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sdk.AppContext2;

/**
 * Loads a live chat container by its page's id from the content API (ContentApi.getContainerContent,
 * with the chat's page size) and hands it to the listener; a failed load tells no one.
 */
public final class ContainerLoader {
    public final void loadContainer(String containerId, int limit, ContainerListener listener) {
        ((ContentApi) ServiceLocator.getInstance().create(ContentApi.class))
                .getContainerContent(AppContext2.siteId.toUpperCase(), containerId, String.valueOf(limit))
                .enqueue(new Callback<ContainerContentResponse>() {
                    @Override
                    public void onResponse(Call<ContainerContentResponse> call, Response<ContainerContentResponse> response) {
                        if (response.body() != null) {
                            listener.onUpdate(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ContainerContentResponse> call, Throwable t) {
                    }
                });
    }
}
