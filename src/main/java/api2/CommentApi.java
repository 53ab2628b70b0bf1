/*
 * Declares the Retrofit endpoints for a comments service. Each method maps to one HTTP request:
 * its @Path arguments are URL-encoded into a relative template, its @Query arguments are appended,
 * and most methods also add an X-Request-Signature header. Calling a method only builds a Call,
 * and nothing is sent until the caller executes or enqueues it. Most comment actions come in pairs
 * that share a path: POST sets the state and DELETE clears it. Moderation toggles instead use two
 * separate POST paths. Every route starts with {siteId}, and Retrofit rejects a null path value,
 * so siteId is required on every call.
 */
package api2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.ResponseBody;

import comment.CommentResponse;
import comment.container.response.CommentContainerResponse;

import commentlist.ConsentRecord;

import flag.FlagRequest;

import newcomment.NewCommentRequest;

import app.comments3.CommentsProfileResponse;

import settings.SettingsRequest;

import submit.SubmitContentRequest;

import trending.TrendingResponse;

public interface CommentApi {
    /**
     * Like is added by POST and removed by DELETE on this same .../like path, and dislike, pick,
     * top-comment, flag and pin pair up the same way. Void discards the response body, so success
     * shows only in the HTTP status.
     */
    @DELETE("{siteId}/{containerId}/comments/{contentId}/like")
    Call<Void> unlikeComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    /**
     * Flagging is the only one of these actions that sends a body. unflagComment clears the flag
     * with a bodiless DELETE on the same path.
     */
    @POST("{siteId}/{containerId}/comments/{contentId}/flag")
    Call<Void> flagComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Body FlagRequest flagRequest, @Header("X-Request-Signature") String signature);

    /**
     * Spam and enable/disable live under moderation rather than comments. They are undone by a
     * second POST path (unspam, enable) instead of a DELETE.
     */
    @POST("{siteId}/{containerId}/moderation/{contentId}/spam")
    Call<Void> markSpam(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    @DELETE("{siteId}/{containerId}/comments/{contentId}/top-comment")
    Call<Void> removeTopComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    /**
     * The container id travels as a query value rather than a path segment. For example,
     * containerId "abc" gives {siteId}/contentcontainer/id?container_id=abc.
     */
    @GET("{siteId}/contentcontainer/id")
    Call<CommentContainerResponse> getContainerIdentifier(@Path("siteId") String siteId, @Query("container_id") String containerId, @Header("X-Request-Signature") String signature);

    /**
     * All four query values are strings, so numeric limits and windows are passed as text such as
     * "10". Retrofit leaves a null query argument out of the URL. Unlike most routes here, no
     * signature header is sent.
     */
    @GET("{siteId}/trending")
    Call<TrendingResponse> getTrending(@Path("siteId") String siteId, @Query("content_container_window_days") String containerWindowDays, @Query("limit") String limit, @Query("content_window_hours") String contentWindowHours, @Query("sorted_by") String sortedBy);

    @POST("{siteId}/{containerId}/comments/{contentId}/pick")
    Call<Void> pickComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    /**
     * The path is the bare site id. The result type is Object, so the runtime shape of the result
     * depends on the converter the Retrofit instance was built with.
     */
    @POST("{siteId}")
    Call<Object> submitContent(@Path("siteId") String siteId, @Body SubmitContentRequest request, @Header("X-Request-Signature") String signature);

    /**
     * Returns the same response type as getContainerIdentifier, keyed by UUID, and sends no
     * signature header.
     */
    @GET("{siteId}/contentcontainer/uuid")
    Call<CommentContainerResponse> getContainerByUuid(@Path("siteId") String siteId, @Query("content_container_uuid") String containerUuid);

    @POST("{siteId}/{containerId}/comments/{contentId}/like")
    Call<Void> likeComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    @POST("{siteId}/{containerId}/comments/{contentId}/dislike")
    Call<Void> dislikeComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    /**
     * Keyed by userId instead of a container. The limit is sent as text, and no signature header
     * is added.
     */
    @GET("{siteId}/{userId}/recent")
    Call<ConsentRecord> getRecentComments(@Path("siteId") String siteId, @Path("userId") String userId, @Query("limit") String limit);

    @DELETE("{siteId}/{containerId}/comments/{contentId}/dislike")
    Call<Void> removeDislikeComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    /**
     * The only route returning ResponseBody, so the caller receives the raw, unparsed body and
     * must close it after reading.
     */
    @POST("{siteId}/{containerId}/comments")
    Call<ResponseBody> postComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Body NewCommentRequest comment, @Header("X-Request-Signature") String signature);

    @POST("{siteId}/{containerId}/moderation/{contentId}/disable")
    Call<Void> disableComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    /**
     * Settings updates carry no signature header, unlike every other route here that writes under
     * a container.
     */
    @POST("{siteId}/{containerId}/settings")
    Call<Void> updateSettings(@Path("siteId") String siteId, @Path("containerId") String containerId, @Body SettingsRequest settings);

    @DELETE("{siteId}/{containerId}/comments/{contentId}/pick")
    Call<Void> unpickComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    /**
     * Paged by starting_from and limit, both sent as text. A null value drops that parameter from
     * the query.
     */
    @GET("{siteId}/{containerId}/content/{contentId}/direct")
    Call<ConsentRecord> getDirectComments(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Query("starting_from") String startingFrom, @Query("limit") String limit, @Header("X-Request-Signature") String signature);

    /**
     * Sends no signature header.
     */
    @GET("{siteId}/{userId}/profile")
    Call<CommentsProfileResponse> getUserProfile(@Path("siteId") String siteId, @Path("userId") String userId);

    /**
     * Has the widest query here: starting_from and limit for paging, plus reply_limit, sorted_by
     * and filtered_by. Each is optional, since Retrofit omits null query values.
     */
    @GET("{siteId}/{containerId}/comments")
    Call<ConsentRecord> getComments(@Path("siteId") String siteId, @Path("containerId") String containerId, @Query("starting_from") String startingFrom, @Query("limit") String limit, @Query("reply_limit") String replyLimit, @Query("sorted_by") String sortedBy, @Query("filtered_by") String filteredBy, @Header("X-Request-Signature") String signature);

    @POST("{siteId}/{containerId}/moderation/{contentId}/unspam")
    Call<Void> unmarkSpam(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    /**
     * Reads one item through the .../single suffix. deleteComment, by contrast, targets the bare
     * .../{contentId} path with DELETE.
     */
    @GET("{siteId}/{containerId}/comments/{contentId}/single")
    Call<CommentResponse> getComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    @POST("{siteId}/{containerId}/comments/{contentId}/top-comment")
    Call<Void> setTopComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    @POST("{siteId}/{containerId}/content/{contentId}/pin")
    Call<Void> pinContent(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    @POST("{siteId}/{containerId}/moderation/{contentId}/enable")
    Call<Void> enableComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    @DELETE("{siteId}/{containerId}/comments/{contentId}/flag")
    Call<Void> unflagComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    @DELETE("{siteId}/{containerId}/comments/{contentId}")
    Call<Void> deleteComment(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);

    @DELETE("{siteId}/{containerId}/content/{contentId}/pin")
    Call<Void> unpinContent(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Header("X-Request-Signature") String signature);
}
