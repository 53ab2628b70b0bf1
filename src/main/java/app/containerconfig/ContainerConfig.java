package app.containerconfig;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A live chat container's settings as the content API answers them (ContainerContentResponse.config): its video and its chat's settings. */
public class ContainerConfig implements Serializable {
    @SerializedName("video_id")
    public String title;
    @SerializedName("chat_settings")
    public UserInfo chatSettings;

    /** The chat's settings: the longest message allowed and the span (start and close times) that the chat covers. */
    public static class UserInfo implements Serializable {
        @SerializedName("max_message_length")
        public Integer maxMessageLength;
        @SerializedName("start_time")
        public Long first;
        @SerializedName("close_time")
        public Long second;
    }
}
