package app.services;

import com.google.firebase.messaging.SessionHolder;

import androidx.core.content.ContextCompat;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import sdk.AppContext2;

/**
 * The comments SDK's REST client: one Retrofit with Gson on the community_api_url setting, made
 * when first asked for (after the SDK's AppContext2 is initialized), that makes the SDK's API
 * interfaces such as CommentApi and ContentApi. A call that carries no signature of its own is
 * signed with the signed-in session's token (X-Request-Signature), as the SDK's client signs them.
 */
public final class ServiceLocator {
    private static ServiceLocator instance;
    public final Retrofit retrofit;

    private ServiceLocator(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String token = SessionHolder.commentsSession().token();
            if (token != null && request.header("X-Request-Signature") == null) {
                request = request.newBuilder().header("X-Request-Signature", token).build();
            }
            return chain.proceed(request);
        }).build();
        // Answers come on the main thread, as Retrofit hands them on Android.
        this.retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(AppContext2.context)).build();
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
