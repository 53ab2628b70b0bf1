/*
 * Declares a second set of Retrofit endpoints under {siteId}/{containerId}, covering messages,
 * replies, reactions, flags, the moderation listing and container create/update. No method here
 * takes a signature header. Reactions use collection paths such as likes/{contentId}, with POST to
 * add and DELETE to remove.
 */
package api2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import author.CommentAuthor;

import chat.response.ChatListResponse;

import containercontent.ContainerContentResponse;

import containercreate.CreateContainerRequest;

import newcomment.NewCommentRequest;

import request.ContainerUpdateBody;

public interface ContentApi {
    /**
     * Flagging sends no body, and this interface has no matching DELETE route to undo it.
     */
    @POST("{siteId}/{containerId}/flags/{contentId}")
    Call<Void> flagContent(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId);

    /**
     * Messages and replies both send a NewCommentRequest. A reply differs only in targeting
     * replies/{contentId}.
     */
    @POST("{siteId}/{containerId}/messages")
    Call<Void> postMessage(@Path("siteId") String siteId, @Path("containerId") String containerId, @Body NewCommentRequest message);

    @POST("{siteId}/{containerId}/dislikes/{contentId}")
    Call<Void> dislikeContent(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId);

    @DELETE("{siteId}/{containerId}/likes/{contentId}")
    Call<Void> unlikeContent(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId);

    @POST("{siteId}/{containerId}/likes/{contentId}")
    Call<Void> likeContent(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId);

    @PUT("{siteId}/{containerId}")
    Call<Void> updateContainer(@Path("siteId") String siteId, @Path("containerId") String containerId, @Body ContainerUpdateBody request);

    /**
     * Uses the same limit and starting_from strings and the same ChatListResponse type as
     * getMessages. Each parameter is omitted when null.
     */
    @GET("{siteId}/{containerId}/moderation")
    Call<ChatListResponse> getModerationQueue(@Path("siteId") String siteId, @Path("containerId") String containerId, @Query("limit") String limit, @Query("starting_from") String startingFrom);

    @POST("{siteId}/{containerId}/replies/{contentId}")
    Call<Void> postReply(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId, @Body NewCommentRequest reply);

    /**
     * This GET and createContainer's POST share the bare {siteId} path, so the HTTP verb alone
     * selects the operation.
     */
    @GET("{siteId}")
    Call<ContainerContentResponse> getContainerContent(@Path("siteId") String siteId, @Query("container_id") String containerId, @Query("limit") String limit);

    @POST("{siteId}")
    Call<Object> createContainer(@Path("siteId") String siteId, @Body CreateContainerRequest request);

    @GET("{siteId}/{containerId}/messages")
    Call<ChatListResponse> getMessages(@Path("siteId") String siteId, @Path("containerId") String containerId, @Query("limit") String limit, @Query("starting_from") String startingFrom);

    @DELETE("{siteId}/{containerId}/dislikes/{contentId}")
    Call<Void> removeDislikeContent(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId);

    /**
     * Returns a single CommentAuthor rather than a list response.
     */
    @GET("{siteId}/{containerId}/messages/single/{contentId}")
    Call<CommentAuthor> getSingleMessage(@Path("siteId") String siteId, @Path("containerId") String containerId, @Path("contentId") String contentId);
}
