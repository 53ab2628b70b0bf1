package api2;

import Kp.e_2;
import Pp.Body;
import Pp.GET;
import Pp.POST;
import Pp.PUT;
import Pp.DELETE;
import Pp.Path;
import Pp.Query;

import Vo.N_2;
import app.bootstrap.BootstrapResponse;
import pk.LoginOpenIdRequest;
import pk.LoginResponse;
import qk.RefreshTokenResponse;
import Pk.UserResponse;
import Qk.MuteResponse;

/**
 * Every call passes the session flag as a query parameter. All paths start with the site domain,
 * except getConfig's absolute "/v2/".
 */
public interface UserApi {

    // ---- Auth ----

    @POST("{siteDomain}/users/login/openidconnect")
    e_2<LoginResponse> loginOpenId(
            @Path("siteDomain") String siteDomain,
            @Body LoginOpenIdRequest body,
            @Query("session") Boolean session
    );

    /**
     * Refreshing is a GET with no body. Only the domain and session flag are sent.
     */
    @GET("{siteDomain}/users/refreshusertoken")
    e_2<RefreshTokenResponse> refreshUserToken(
            @Path("siteDomain") String siteDomain,
            @Query("session") Boolean session
    );

    /**
     * Logout uses DELETE, and its result is typed as plain Object.
     */
    @DELETE("{siteDomain}/users/logout")
    e_2<Object> logout(
            @Path("siteDomain") String siteDomain,
            @Query("session") Boolean session
    );

    // ---- Bootstrap ----

    @GET("/v2/")
    e_2<N_2> getConfig(
            @Query("json") String json,
            @Query("session") Boolean session
    );

    /**
     * Bootstrap is a POST under the site domain. It is separate from getConfig's domain-free path.
     */
    @POST("{siteDomain}/bootstrap/v2")
    e_2<BootstrapResponse> bootstrap(
            @Path("siteDomain") String siteDomain,
            @Query("session") Boolean session
    );

    // ---- User ----

    @GET("{siteDomain}/users/{userId}")
    e_2<UserResponse> getUser(
            @Path("siteDomain") String siteDomain,
            @Path("userId") String userId,
            @Query("session") Boolean session
    );

    /**
     * PUT mutes a user, and the same path serves unmute (DELETE) and lookup (GET).
     */
    @PUT("{siteDomain}/mutes/{userId}")
    e_2<Object> muteUser(
            @Path("siteDomain") String siteDomain,
            @Path("userId") String userId,
            @Query("session") Boolean session
    );

    @DELETE("{siteDomain}/mutes/{userId}")
    e_2<Object> unmuteUser(
            @Path("siteDomain") String siteDomain,
            @Path("userId") String userId,
            @Query("session") Boolean session
    );

    @GET("{siteDomain}/mutes/{userId}")
    e_2<MuteResponse> getMute(
            @Path("siteDomain") String siteDomain,
            @Path("userId") String userId,
            @Query("session") Boolean session
    );
}
