package api2;

import Kp.e_2;
import Pp.Body;
import Pp.DELETE;
import Pp.GET;
import Pp.PATCH;
import Pp.POST;
import Pp.Path;

import java.util.List;

import Lk.ContentContainerSubscribeRequest;
import Lk.ContentContainerSubscription;
import Ok.SubscribersResponse;
import Ok.UserSubscribeResponse;
import Ok.SubscriptionsResponse;
import app.notifications.model.AllNotificationsResponse;
import topic.model.Topic;

/**
 * Subscription calls sit under "subscriptions/" and notification calls under "notifications/".
 * None of them sends a signature header.
 */
public interface NotificationApi {

    // ---- Subscriptions ----

    @GET("subscriptions/{siteId}/contentcontainers/{contentContainerId}")
    e_2<ContentContainerSubscription> getContainerSubscription(
            @Path("siteId") String siteId,
            @Path("contentContainerId") String contentContainerId
    );

    /**
     * Shares its path with the GET above and returns the resulting subscription.
     */
    @POST("subscriptions/{siteId}/contentcontainers/{contentContainerId}")
    e_2<ContentContainerSubscription> subscribeContainer(
            @Path("siteId") String siteId,
            @Path("contentContainerId") String contentContainerId,
            @Body ContentContainerSubscribeRequest body
    );

    /**
     * Same path with DELETE and no body. Nothing is returned.
     */
    @DELETE("subscriptions/{siteId}/contentcontainers/{contentContainerId}")
    e_2<Void> unsubscribeContainer(
            @Path("siteId") String siteId,
            @Path("contentContainerId") String contentContainerId
    );

    // ---- User subscriptions ----

    @GET("subscriptions/{siteId}/users/subscribers")
    e_2<SubscribersResponse> getSubscribers(
            @Path("siteId") String siteId
    );

    /**
     * Differs from getSubscribers only in its last path segment.
     */
    @GET("subscriptions/{siteId}/users/subscriptions")
    e_2<SubscriptionsResponse> getSubscriptions(
            @Path("siteId") String siteId
    );

    /**
     * POST and DELETE on users/{userId} share their shape with the two list GETs above. Only the
     * method keeps them apart.
     */
    @POST("subscriptions/{siteId}/users/{userId}")
    e_2<UserSubscribeResponse> subscribeUser(
            @Path("siteId") String siteId,
            @Path("userId") String userId
    );

    @DELETE("subscriptions/{siteId}/users/{userId}")
    e_2<Void> unsubscribeUser(
            @Path("siteId") String siteId,
            @Path("userId") String userId
    );

    // ---- Topics ----

    @GET("subscriptions/{siteId}/topics")
    e_2<List<Topic>> getTopics(
            @Path("siteId") String siteId
    );

    /**
     * Topics are listed under "subscriptions/", but subscribing to one posts under
     * "notifications/".
     */
    @POST("notifications/{siteId}/topics/{topicId}")
    e_2<Void> subscribeTopic(
            @Path("siteId") String siteId,
            @Path("topicId") String topicId
    );

    // ---- Notifications ----

    @GET("notifications/{siteId}/all")
    e_2<AllNotificationsResponse> getNotifications(
            @Path("siteId") String siteId
    );

    /**
     * PATCH with no body marks a single notification as seen.
     */
    @PATCH("notifications/{siteId}/seen/{notificationId}")
    e_2<Void> markNotificationSeen(
            @Path("siteId") String siteId,
            @Path("notificationId") String notificationId
    );

    /**
     * Deleting goes through the "single" segment, while listing uses "all".
     */
    @DELETE("notifications/{siteId}/single/{notificationId}")
    e_2<Void> deleteNotification(
            @Path("siteId") String siteId,
            @Path("notificationId") String notificationId
    );
}
