/*
 * Declares Retrofit endpoints for following containers, users and topics on one site, and for
 * reading and managing that site's notifications. Each method only builds a Call, which sends
 * nothing until the caller runs execute or enqueue on it. Every path parameter is placed into the
 * relative URL, so each must be non-null, because Retrofit rejects a null path value when it
 * builds the call. Container and user routes start with subscriptions/, and the notification
 * routes and the topic subscribe route start with notifications/.
 */
package api2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.List;

import Lk.ContentContainerSubscribeRequest;
import Lk.ContentContainerSubscription;
import Ok.SubscribersResponse;
import Ok.UserSubscribeResponse;
import Ok.SubscriptionsResponse;
import app.notifications.model.AllNotificationsResponse;
import topic.model.Topic;

public interface NotificationApi {

    // ---- Subscriptions ----

    @GET("subscriptions/{siteId}/contentcontainers/{contentContainerId}")
    Call<ContentContainerSubscription> getContainerSubscription(
            @Path("siteId") String siteId,
            @Path("contentContainerId") String contentContainerId
    );

    /**
     * Posts to the same container URL that getContainerSubscription reads and unsubscribeContainer
     * deletes; the configured converter serializes the body, and the reply is parsed as the
     * updated subscription.
     */
    @POST("subscriptions/{siteId}/contentcontainers/{contentContainerId}")
    Call<ContentContainerSubscription> subscribeContainer(
            @Path("siteId") String siteId,
            @Path("contentContainerId") String contentContainerId,
            @Body ContentContainerSubscribeRequest body
    );

    @DELETE("subscriptions/{siteId}/contentcontainers/{contentContainerId}")
    Call<Void> unsubscribeContainer(
            @Path("siteId") String siteId,
            @Path("contentContainerId") String contentContainerId
    );

    // ---- User subscriptions ----

    @GET("subscriptions/{siteId}/users/subscribers")
    Call<SubscribersResponse> getSubscribers(
            @Path("siteId") String siteId
    );

    @GET("subscriptions/{siteId}/users/subscriptions")
    Call<SubscriptionsResponse> getSubscriptions(
            @Path("siteId") String siteId
    );

    /**
     * Follow and unfollow share one URL and differ only in HTTP method; the unfollow side returns
     * Call<Void>, so any response body is discarded.
     */
    @POST("subscriptions/{siteId}/users/{userId}")
    Call<UserSubscribeResponse> subscribeUser(
            @Path("siteId") String siteId,
            @Path("userId") String userId
    );

    @DELETE("subscriptions/{siteId}/users/{userId}")
    Call<Void> unsubscribeUser(
            @Path("siteId") String siteId,
            @Path("userId") String userId
    );

    // ---- Topics ----

    @GET("subscriptions/{siteId}/topics")
    Call<List<Topic>> getTopics(
            @Path("siteId") String siteId
    );

    @POST("notifications/{siteId}/topics/{topicId}")
    Call<Void> subscribeTopic(
            @Path("siteId") String siteId,
            @Path("topicId") String topicId
    );

    // ---- Notifications ----

    @GET("notifications/{siteId}/all")
    Call<AllNotificationsResponse> getNotifications(
            @Path("siteId") String siteId
    );

    /**
     * Marking a notification seen is a PATCH under seen/, and deleting it is a DELETE under
     * single/, so the two actions on one notification id go to different URLs.
     */
    @PATCH("notifications/{siteId}/seen/{notificationId}")
    Call<Void> markNotificationSeen(
            @Path("siteId") String siteId,
            @Path("notificationId") String notificationId
    );

    @DELETE("notifications/{siteId}/single/{notificationId}")
    Call<Void> deleteNotification(
            @Path("siteId") String siteId,
            @Path("notificationId") String notificationId
    );
}
