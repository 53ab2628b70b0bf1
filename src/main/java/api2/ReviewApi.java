package api2;

import Kp.e_2;
import Pp.Body;
import Pp.DELETE;
import Pp.GET;
import Pp.Header;
import Pp.Path;
import Pp.POST;
import Pp.Query;

import Vo.N_2;
import Kk.CreateReviewRequest;
import comment.CommentResponse;
import comment.container.response.CommentContainerResponse;
import wk.SiteUpdateRequest;
import xk.ConsentRecord;
import yk.FlagReviewRequest;

/**
 * Paths are relative. Every review path starts with siteId and containerId. Most calls also send a
 * signature header.
 */
public interface ReviewApi {

    // ---- Reviews ----

    @GET("{siteId}/{containerId}/reviews")
    e_2<ConsentRecord> getReviews(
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
     * A new review comes back as N_2, not as the CommentResponse that getReview returns.
     */
    @POST("{siteId}/{containerId}/reviews")
    e_2<N_2> createReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Body CreateReviewRequest body,
            @Header("X-Request-Signature") String signature
    );

    /**
     * Same path as deleteReview plus "/single", so a read and a delete on one review use different
     * URLs.
     */
    @GET("{siteId}/{containerId}/reviews/{contentId}/single")
    e_2<CommentResponse> getReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Header("X-Request-Signature") String signature
    );

    /**
     * Same URL as getReview minus "/single". Only the HTTP method and that suffix tell them apart.
     */
    @DELETE("{siteId}/{containerId}/reviews/{contentId}")
    e_2<Void> deleteReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Header("X-Request-Signature") String signature
    );

    // ---- Likes ----

    @POST("{siteId}/{containerId}/reviews/{contentId}/like")
    e_2<Void> likeReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Header("X-Request-Signature") String signature
    );

    /**
     * Undoing a reaction uses the same URL as the POST that made it, sent as DELETE with no body.
     */
    @DELETE("{siteId}/{containerId}/reviews/{contentId}/like")
    e_2<Void> unlikeReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Header("X-Request-Signature") String signature
    );

    /**
     * Dislike is a separate path from like. Like and dislike each need their own undo call.
     */
    @POST("{siteId}/{containerId}/reviews/{contentId}/dislike")
    e_2<Void> dislikeReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Header("X-Request-Signature") String signature
    );

    /**
     * Mirrors dislikeReview on the same URL, using DELETE.
     */
    @DELETE("{siteId}/{containerId}/reviews/{contentId}/dislike")
    e_2<Void> undislikeReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Header("X-Request-Signature") String signature
    );

    // ---- Pick ----

    @POST("{siteId}/{containerId}/reviews/{contentId}/pick")
    e_2<Void> pickReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId
    );

    /**
     * Pick and unpick send no signature header, unlike the like, dislike and flag calls.
     */
    @DELETE("{siteId}/{containerId}/reviews/{contentId}/pick")
    e_2<Void> unpickReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId
    );

    // ---- Flag ----

    @POST("{siteId}/{containerId}/reviews/{contentId}/flag")
    e_2<Void> flagReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Body FlagReviewRequest body,
            @Header("X-Request-Signature") String signature
    );

    /**
     * Unflag sends no body, while flagReview sends a FlagReviewRequest.
     */
    @DELETE("{siteId}/{containerId}/reviews/{contentId}/flag")
    e_2<Void> unflagReview(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Header("X-Request-Signature") String signature
    );

    // ---- Pin ----

    @POST("{siteId}/{containerId}/content/{contentId}/pin")
    e_2<Void> pinContent(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId
    );

    /**
     * Pin calls use the "content" segment, not "reviews", and send no signature header.
     */
    @DELETE("{siteId}/{containerId}/content/{contentId}/pin")
    e_2<Void> unpinContent(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId
    );

    // ---- Container / Direct ----

    @GET("{siteId}/contentcontainer/id")
    e_2<CommentContainerResponse> getContainerId(
            @Path("siteId") String siteId,
            @Query("container_id") String containerId
    );

    /**
     * Returns the same ConsentRecord type as getReviews, paged by starting_from and limit, with no
     * reply_limit, sorting or filtering.
     */
    @GET("{siteId}/{containerId}/content/{contentId}/direct")
    e_2<ConsentRecord> getDirectContent(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId,
            @Query("starting_from") String startingFrom,
            @Query("limit") String limit,
            @Header("X-Request-Signature") String signature
    );

    // ---- Moderation ----

    @POST("{siteId}/{containerId}/moderation/{contentId}/enable")
    e_2<Void> enableModeration(
            @Path("siteId") String siteId,
            @Path("containerId") String containerId,
            @Path("contentId") String contentId
    );

    // ---- Site management ----

    @POST("{siteId}")
    e_2<Object> updateSite(
            @Path("siteId") String siteId,
            @Body SiteUpdateRequest body,
            @Header("X-Request-Signature") String signature
    );
}
