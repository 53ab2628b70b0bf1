/*
 * Declares Retrofit endpoints for reviews inside one content container of a site: listing,
 * creating, reading and deleting them, toggling like, dislike, pick, flag and pin, looking up a
 * container, reading direct content, enabling moderation and updating the site. Each toggle is a
 * POST that adds the mark and a DELETE on the same URL that removes it. Many methods carry an
 * X-Request-Signature header, which Retrofit leaves out when the argument is null. The pick, pin,
 * moderation and container lookup calls take no signature at all.
 */
package api2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.ResponseBody;
import Kk.CreateReviewRequest;
import comment.CommentResponse;
import comment.container.response.CommentContainerResponse;
import wk.SiteUpdateRequest;
import commentlist.ConsentRecord;
import yk.FlagReviewRequest;

/**
 * Paging, sort and filter options in getReviews and getDirectContent are passed as strings, and a
 * null value drops that query parameter from the URL, so a caller can omit any of them.
 */
public interface ReviewApi {

    // ---- Reviews ----

    @GET("{siteId}/{containerId}/reviews")
    Call<ConsentRecord> getReviews(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Query("starting_from") String startingFrom,
            @Query("limit") String limit,
            @Query("reply_limit") String replyLimit,
            @Query("sorted_by") String sortedBy,
            @Query("filtered_by") String filteredBy,
            @Query("userUUID") String userUuid,
            @Header("X-Request-Signature") String signature
    );

    /**
     * A new review comes back as a raw ResponseBody, not as the CommentResponse that getReview returns.
     */
    @POST("{siteId}/{containerId}/reviews")
    Call<ResponseBody> createReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Body CreateReviewRequest body,
            @Header("X-Request-Signature") String signature
    );

    /**
     * Reads one review from the path that ends in the extra single segment; deleteReview addresses
     * the same review id without that segment. The reply is parsed as CommentResponse.
     */
    @GET("{siteId}/{containerId}/reviews/{contentId}/single")
    Call<CommentResponse> getReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Header("X-Request-Signature") String signature
    );

    /**
     * Delete, like, dislike and their undo calls return Call<Void>, so no body is converted and
     * success is judged by the response status alone.
     */
    @DELETE("{siteId}/{containerId}/reviews/{contentId}")
    Call<Void> deleteReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Header("X-Request-Signature") String signature
    );

    // ---- Likes ----

    @POST("{siteId}/{containerId}/reviews/{contentId}/like")
    Call<Void> likeReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Header("X-Request-Signature") String signature
    );

    /**
     * Removing a like is a DELETE on the exact URL that likeReview posts to; dislike, pick, flag
     * and pin below are paired the same way.
     */
    @DELETE("{siteId}/{containerId}/reviews/{contentId}/like")
    Call<Void> unlikeReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Header("X-Request-Signature") String signature
    );

    @POST("{siteId}/{containerId}/reviews/{contentId}/dislike")
    Call<Void> dislikeReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Header("X-Request-Signature") String signature
    );

    @DELETE("{siteId}/{containerId}/reviews/{contentId}/dislike")
    Call<Void> undislikeReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Header("X-Request-Signature") String signature
    );

    // ---- Pick ----

    @POST("{siteId}/{containerId}/reviews/{contentId}/pick")
    Call<Void> pickReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId
    );

    /**
     * Pick and unpick send no signature header, unlike the like and flag calls around them.
     */
    @DELETE("{siteId}/{containerId}/reviews/{contentId}/pick")
    Call<Void> unpickReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId
    );

    // ---- Flag ----

    @POST("{siteId}/{containerId}/reviews/{contentId}/flag")
    Call<Void> flagReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Body FlagReviewRequest body,
            @Header("X-Request-Signature") String signature
    );

    /**
     * Unflagging sends no body, so the FlagReviewRequest given to flagReview is not needed to undo
     * it.
     */
    @DELETE("{siteId}/{containerId}/reviews/{contentId}/flag")
    Call<Void> unflagReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Header("X-Request-Signature") String signature
    );

    // ---- Pin ----

    @POST("{siteId}/{containerId}/content/{contentId}/pin")
    Call<Void> pinContent(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId
    );

    /**
     * Pinning lives under content/ rather than reviews/, so this contentId goes into a different
     * URL family from the review calls.
     */
    @DELETE("{siteId}/{containerId}/content/{contentId}/pin")
    Call<Void> unpinContent(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId
    );

    // ---- Container / Direct ----

    @GET("{siteId}/contentcontainer/id")
    Call<CommentContainerResponse> getContainerId(
            @Path("siteId") String siteId,
            @Query("container_id") String containerId
    );

    /**
     * Returns the same ConsentRecord type as getReviews and pages with the same starting_from and
     * limit strings. It takes no reply limit, sort, filter or user value.
     */
    @GET("{siteId}/{containerId}/content/{contentId}/direct")
    Call<ConsentRecord> getDirectContent(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Query("starting_from") String startingFrom,
            @Query("limit") String limit,
            @Header("X-Request-Signature") String signature
    );

    // ---- Moderation ----

    @POST("{siteId}/{containerId}/moderation/{contentId}/enable")
    Call<Void> enableModeration(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId
    );

    // ---- Site management ----

    @POST("{siteId}")
    Call<Object> updateSite(
            @Path("siteId") String siteId,
            @Body SiteUpdateRequest body,
            @Header("X-Request-Signature") String signature
    );
}
