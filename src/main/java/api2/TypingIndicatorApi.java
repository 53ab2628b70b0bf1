/*
 * Retrofit endpoint that POSTs, with no request body, to a path built from site, container, thread
 * and content ids.
 */
package api2;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TypingIndicatorApi {
    @POST("{siteId}/{contentContainerId}/{threadId}/{contentId}/typing")
    Call<Void> postTypingIndicator(@Path("siteId") String siteId, @Path("contentContainerId") String contentContainerId, @Path("threadId") String threadId, @Path("contentId") String contentId);
}
