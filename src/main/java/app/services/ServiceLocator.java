package app.services;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import sdk.AppContext2;

/**
 * The comments SDK's REST client: one Retrofit with Gson on the community_api_url setting, made
 * when first asked for (after the SDK's AppContext2 is initialized), that makes the SDK's API
 * interfaces such as ContentApi.
 */
public final class ServiceLocator {
    private static ServiceLocator instance;
    public final Retrofit retrofit;

    private ServiceLocator(String baseUrl) {
        this.retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator(AppContext2.context.getString(app.R.string.community_api_url));
        }
        return instance;
    }

    public Object create(Class<?> service) {
        return this.retrofit.create(service);
    }
}
