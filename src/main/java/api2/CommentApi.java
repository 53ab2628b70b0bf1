package api2;

import Pp.i_2;
import Pp.o_2;
import Pp.s_2;
import Pp.t_2;

import Vo.N_2;

import comment.CommentResponse;
import comment.container.response.CommentContainerResponse;

import commentlist.ConsentRecord;

import flag.FlagRequest;

import newcomment.NewCommentRequest;

import app.comments3.CommentsProfileResponse;

import settings.SettingsRequest;

import submit.SubmitContentRequest;

import trending.TrendingResponse;

/**
 * Most calls take a signature bound to X-Request-Signature. Only getTrending, getContainerByUuid,
 * getRecentComments, updateSettings and getUserProfile go without one.
 */
public interface CommentApi {
    /**
     * These pairs each share one path and differ only in annotation: like and unlike, dislike and
     * removeDislike, flag and unflag, pick and unpick, setTopComment and removeTopComment.
     */
    @Pp.b_2("{siteId}/{containerId}/comments/{contentId}/like")
    Kp.e_2<Void> unlikeComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    @o_2("{siteId}/{containerId}/comments/{contentId}/flag")
    Kp.e_2<Void> flagComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @Pp.a_2 FlagRequest flagRequest, @i_2("X-Request-Signature") String signature);

    /**
     * markSpam pairs with unmarkSpam, and disableComment with enableComment. All four sit under
     * the moderation path rather than the comments path.
     */
    @o_2("{siteId}/{containerId}/moderation/{contentId}/spam")
    Kp.e_2<Void> markSpam(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    @Pp.b_2("{siteId}/{containerId}/comments/{contentId}/top-comment")
    Kp.e_2<Void> removeTopComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    /**
     * Looks a container up by container_id and needs a signature. getContainerByUuid uses
     * content_container_uuid instead and takes no signature.
     */
    @Pp.f_2("{siteId}/contentcontainer/id")
    Kp.e_2<CommentContainerResponse> getContainerIdentifier(@s_2("siteId") String siteId, @t_2("container_id") String containerId, @i_2("X-Request-Signature") String signature);

    /**
     * All five query values are strings. As the names say, one window is given in days for
     * containers and the other in hours for content.
     */
    @Pp.f_2("{siteId}/trending")
    Kp.e_2<TrendingResponse> getTrending(@s_2("siteId") String siteId, @t_2("content_container_window_days") String containerWindowDays, @t_2("limit") String limit, @t_2("content_window_hours") String contentWindowHours, @t_2("sorted_by") String sortedBy);

    @o_2("{siteId}/{containerId}/comments/{contentId}/pick")
    Kp.e_2<Void> pickComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    /**
     * Shares the bare "{siteId}" path with ContentApi.createContainer and
     * ContentApi.getContainerContent.
     */
    @o_2("{siteId}")
    Kp.e_2<Object> submitContent(@s_2("siteId") String siteId, @Pp.a_2 SubmitContentRequest request, @i_2("X-Request-Signature") String signature);

    @Pp.f_2("{siteId}/contentcontainer/uuid")
    Kp.e_2<CommentContainerResponse> getContainerByUuid(@s_2("siteId") String siteId, @t_2("content_container_uuid") String containerUuid);

    @o_2("{siteId}/{containerId}/comments/{contentId}/like")
    Kp.e_2<Void> likeComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    @o_2("{siteId}/{containerId}/comments/{contentId}/dislike")
    Kp.e_2<Void> dislikeComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    /**
     * userId sits in the second path segment, where other calls put containerId.
     */
    @Pp.f_2("{siteId}/{userId}/recent")
    Kp.e_2<ConsentRecord> getRecentComments(@s_2("siteId") String siteId, @s_2("userId") String userId, @t_2("limit") String limit);

    @Pp.b_2("{siteId}/{containerId}/comments/{contentId}/dislike")
    Kp.e_2<Void> removeDislikeComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    @o_2("{siteId}/{containerId}/comments")
    Kp.e_2<N_2> postComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @Pp.a_2 NewCommentRequest comment, @i_2("X-Request-Signature") String signature);

    @o_2("{siteId}/{containerId}/moderation/{contentId}/disable")
    Kp.e_2<Void> disableComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    @o_2("{siteId}/{containerId}/settings")
    Kp.e_2<Void> updateSettings(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @Pp.a_2 SettingsRequest settings);

    @Pp.b_2("{siteId}/{containerId}/comments/{contentId}/pick")
    Kp.e_2<Void> unpickComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    /**
     * The parameter order here is startingFrom then limit, the reverse of ContentApi.getMessages.
     * Both are Strings, so swapping them still compiles.
     */
    @Pp.f_2("{siteId}/{containerId}/content/{contentId}/direct")
    Kp.e_2<ConsentRecord> getDirectComments(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @t_2("starting_from") String startingFrom, @t_2("limit") String limit, @i_2("X-Request-Signature") String signature);

    @Pp.f_2("{siteId}/{userId}/profile")
    Kp.e_2<CommentsProfileResponse> getUserProfile(@s_2("siteId") String siteId, @s_2("userId") String userId);

    /**
     * Also takes startingFrom before limit, followed by replyLimit, sortedBy and filteredBy. All
     * are Strings, so a swap goes unnoticed by the compiler.
     */
    @Pp.f_2("{siteId}/{containerId}/comments")
    Kp.e_2<ConsentRecord> getComments(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @t_2("starting_from") String startingFrom, @t_2("limit") String limit, @t_2("reply_limit") String replyLimit, @t_2("sorted_by") String sortedBy, @t_2("filtered_by") String filteredBy, @i_2("X-Request-Signature") String signature);

    @o_2("{siteId}/{containerId}/moderation/{contentId}/unspam")
    Kp.e_2<Void> unmarkSpam(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    @Pp.f_2("{siteId}/{containerId}/comments/{contentId}/single")
    Kp.e_2<CommentResponse> getComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    @o_2("{siteId}/{containerId}/comments/{contentId}/top-comment")
    Kp.e_2<Void> setTopComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    /**
     * pinContent and unpinContent use the content path rather than the comments path, as
     * getDirectComments does.
     */
    @o_2("{siteId}/{containerId}/content/{contentId}/pin")
    Kp.e_2<Void> pinContent(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    @o_2("{siteId}/{containerId}/moderation/{contentId}/enable")
    Kp.e_2<Void> enableComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    @Pp.b_2("{siteId}/{containerId}/comments/{contentId}/flag")
    Kp.e_2<Void> unflagComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    /**
     * Deletion targets the bare comment path, which no other call here uses.
     */
    @Pp.b_2("{siteId}/{containerId}/comments/{contentId}")
    Kp.e_2<Void> deleteComment(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);

    @Pp.b_2("{siteId}/{containerId}/content/{contentId}/pin")
    Kp.e_2<Void> unpinContent(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @i_2("X-Request-Signature") String signature);
}
