/*
 * Gson model of a notifications response holding two independent lists, broadcasts and
 * notifications. Each NotificationResponse describes one group with a grouping_key and target,
 * thread, container and section identifiers. It also carries its own nested list of
 * NotificationPayload entries with actor, content, status and time. BroadcastResponse is a flat
 * record that adds target URL, image, title, description and topic fields. Lombok's @Data
 * generates accessors, equals, hashCode and toString for every class.
 */
package app.notifications.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class AllNotificationsResponse {

    @SerializedName("broadcasts")
    public List<BroadcastResponse> broadcasts;

    @SerializedName("notifications")
    public List<NotificationResponse> notifications;

    @Data
    public static class NotificationResponse {

        /**
         * Wrapper types and object fields mean any key absent from the JSON leaves its field null
         * rather than zero.
         */
        @SerializedName("grouping_key")
        public Long grouping_key;

        /**
         * Gson maps enums by constant name, so an unrecognised service_type or notification_type
         * string yields null rather than an error.
         */
        @SerializedName("service_type")
        public ServiceType service_type;

        @SerializedName("notification_type")
        public NotificationType notificationType;

        @SerializedName("target_uuid")
        public String targetUUID;

        @SerializedName("thread_uuid")
        public String threadUUID;

        @SerializedName("content_container_uuid")
        public String contentContainerUUID;

        @SerializedName("section_uuid")
        public String sectionUUID;

        @SerializedName("notifications")
        public List<NotificationPayload> notifications;

    }

    @Data
    public static class NotificationPayload {

        @SerializedName("actor_type")
        public String actorType;

        @SerializedName("time")
        public Long time;

        @SerializedName("notification_uuid")
        public String notificationUUID;

        @SerializedName("status")
        public String status;

        @SerializedName("content_uuid")
        public String contentUUID;

        @SerializedName("actor_uuid")
        public String actorUUID;

    }

    @Data
    public static class BroadcastResponse {

        @SerializedName("notification_uuid")
        public String notificationUUID;

        @SerializedName("section_uuid")
        public String sectionUUID;

        @SerializedName("actor_uuid")
        public String actorUUID;

        @SerializedName("time")
        public Long time;

        @SerializedName("status")
        public String status;

        @SerializedName("notification_type")
        public NotificationType notificatioType;

        @SerializedName("target_url")
        public String target_url;

        @SerializedName("target_image_url")
        public String target_image_url;

        @SerializedName("target_title")
        public String target_title;

        @SerializedName("target_description")
        public String target_description;

        @SerializedName("target_topic_id")
        public String target_topic_id;

    }

}
