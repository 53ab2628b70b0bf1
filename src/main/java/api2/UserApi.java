/*
 * Declares Retrofit endpoints for OpenID Connect login, token refresh, logout, configuration and
 * bootstrap fetches, reading a user, and muting or unmuting one. Every method takes a session
 * query flag; a null Boolean omits the flag, and otherwise true or false is sent. Most routes
 * begin with the siteDomain path value.
 */
package api2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.DELETE;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.ResponseBody;
import app.bootstrap.BootstrapResponse;
import pk.LoginOpenIdRequest;
import pk.LoginResponse;
import qk.RefreshTokenResponse;
import app.user2.UserResponse;
import Qk.MuteResponse;

public interface UserApi {

    // ---- Auth ----

    @POST("{siteDomain}/users/login/openidconnect")
    Call<LoginResponse> loginOpenId(
            @Path("siteDomain") String siteDomain,
            @Body LoginOpenIdRequest body,
            @Query("session") Boolean session
    );

    /**
     * Token refresh is a GET with no body, and the reply is parsed into RefreshTokenResponse.
     */
    @GET("{siteDomain}/users/refreshusertoken")
    Call<RefreshTokenResponse> refreshUserToken(
            @Path("siteDomain") String siteDomain,
            @Query("session") Boolean session
    );

    @DELETE("{siteDomain}/users/logout")
    Call<Object> logout(
            @Path("siteDomain") String siteDomain,
            @Query("session") Boolean session
    );

    // ---- Bootstrap ----

    @GET("/v2/")
    Call<ResponseBody> getConfig(
            @Query("json") String json,
            @Query("session") Boolean session
    );

    /**
     * getConfig above uses a path that starts with a slash, which Retrofit resolves from the host
     * root rather than below the base URL's path, and it returns the raw body. bootstrap posts
     * under the site domain and is parsed into BootstrapResponse.
     */
    @POST("{siteDomain}/bootstrap/v2")
    Call<BootstrapResponse> bootstrap(
            @Path("siteDomain") String siteDomain,
            @Query("session") Boolean session
    );

    // ---- User ----

    @GET("{siteDomain}/users/{userId}")
    Call<UserResponse> getUser(
            @Path("siteDomain") String siteDomain,
            @Path("userId") String userId,
            @Query("session") Boolean session
    );

    /**
     * Mute, unmute and the mute lookup share one URL and differ only by PUT, DELETE and GET.
     */
    @PUT("{siteDomain}/mutes/{userId}")
    Call<Object> muteUser(
            @Path("siteDomain") String siteDomain,
            @Path("userId") String userId,
            @Query("session") Boolean session
    );

    @DELETE("{siteDomain}/mutes/{userId}")
    Call<Object> unmuteUser(
            @Path("siteDomain") String siteDomain,
            @Path("userId") String userId,
            @Query("session") Boolean session
    );

    @GET("{siteDomain}/mutes/{userId}")
    Call<MuteResponse> getMute(
            @Path("siteDomain") String siteDomain,
            @Path("userId") String userId,
            @Query("session") Boolean session
    );
}
