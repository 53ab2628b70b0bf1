package api2;

import Pp.o_2;
import Pp.p_2;
import Pp.s_2;
import Pp.t_2;

import author.CommentAuthor;

import chat.response.ChatListResponse;

import chatmessage.NewMessageRequest;

import containercontent.ContainerContentResponse;

import containercreate.CreateContainerRequest;

import containerupdate.ContainerUpdateRequest;

import reply.ReplyRequest;

/**
 * Numeric inputs such as limit are typed as String here, so callers must convert them before the
 * call.
 */
public interface ContentApi {
    @o_2("{siteId}/{containerId}/flags/{contentId}")
    Kp.e_2<Void> flagContent(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId);

    @o_2("{siteId}/{containerId}/messages")
    Kp.e_2<Void> postMessage(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @Pp.a_2 NewMessageRequest message);

    @o_2("{siteId}/{containerId}/dislikes/{contentId}")
    Kp.e_2<Void> dislikeContent(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId);

    /**
     * Same path as likeContent, with only the annotation different. removeDislikeContent pairs
     * with dislikeContent in the same way.
     */
    @Pp.b_2("{siteId}/{containerId}/likes/{contentId}")
    Kp.e_2<Void> unlikeContent(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId);

    @o_2("{siteId}/{containerId}/likes/{contentId}")
    Kp.e_2<Void> likeContent(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId);

    @p_2("{siteId}/{containerId}")
    Kp.e_2<Void> updateContainer(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @Pp.a_2 ContainerUpdateRequest request);

    /**
     * Takes limit before startingFrom, in the same order as getMessages, but for the moderation
     * path.
     */
    @Pp.f_2("{siteId}/{containerId}/moderation")
    Kp.e_2<ChatListResponse> getModerationQueue(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @t_2("limit") String limit, @t_2("starting_from") String startingFrom);

    @o_2("{siteId}/{containerId}/replies/{contentId}")
    Kp.e_2<Void> postReply(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId, @Pp.a_2 ReplyRequest reply);

    /**
     * Same "{siteId}" path as createContainer. Here containerId is sent as a query value rather
     * than a path segment.
     */
    @Pp.f_2("{siteId}")
    Kp.e_2<ContainerContentResponse> getContainerContent(@s_2("siteId") String siteId, @t_2("container_id") String containerId, @t_2("limit") String limit);

    @o_2("{siteId}")
    Kp.e_2<Object> createContainer(@s_2("siteId") String siteId, @Pp.a_2 CreateContainerRequest request);

    @Pp.f_2("{siteId}/{containerId}/messages")
    Kp.e_2<ChatListResponse> getMessages(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @t_2("limit") String limit, @t_2("starting_from") String startingFrom);

    @Pp.b_2("{siteId}/{containerId}/dislikes/{contentId}")
    Kp.e_2<Void> removeDislikeContent(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId);

    /**
     * Unlike most calls here, this one returns a CommentAuthor for a single message.
     */
    @Pp.f_2("{siteId}/{containerId}/messages/single/{contentId}")
    Kp.e_2<CommentAuthor> getSingleMessage(@s_2("siteId") String siteId, @s_2("containerId") String containerId, @s_2("contentId") String contentId);
}
