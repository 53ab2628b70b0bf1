package event;

import com.google.gson.annotations.SerializedName;

/** What a comment event carries: the comment's counts and state after it, and its container. */
public class EventPayload {
    @SerializedName("likes")
    public Long likes;
    @SerializedName("dislikes")
    public Long dislikes;
    @SerializedName("flags")
    public Long flags;
    @SerializedName("is_picked")
    public Boolean picked;
    @SerializedName("is_pinned")
    public Boolean pinned;
    @SerializedName("state")
    public String state;
    @SerializedName("container_uuid")
    public String containerUuid;
}
