/*
 * Gson maps each snake_case key of a socket event's message onto its field through @SerializedName
 * and leaves null every field whose key the event omits. Counts, times and flags are boxed Long
 * and Boolean, so readers must check for null before unboxing.
 */
package app.chatevents;

import com.google.gson.annotations.SerializedName;

import event.MessageType;

/** A chat message in a socket event, under the keys of the content API's messages (author.CommentAuthor); its status as text. */
public class MessagePayload {
    /**
     * Gson sets an enum field to null when the JSON value matches none of its constants.
     */
    @SerializedName("message_type")
    public MessageType messageType;
    @SerializedName("id")
    public String id;
    @SerializedName("content")
    public String body;
    @SerializedName("parent_id")
    public String parentId;
    @SerializedName("user_uuid")
    public String userUuid;
    @SerializedName("container_uuid")
    public String containerUuid;
    @SerializedName("created_at")
    public Long createdAt;
    @SerializedName("updated_at")
    public Long updatedAt;
    @SerializedName("like_count")
    public Long likeCount;
    @SerializedName("flag_count")
    public Long flagCount;
    @SerializedName("dislike_count")
    public Long dislikeCount;
    @SerializedName("reply_count")
    public Long replyCount;
    @SerializedName("deleted_at")
    public Long deletedAt;
    @SerializedName("edited_at")
    public Long editedAt;
    @SerializedName("edited")
    public Boolean edited;
    @SerializedName("pinned")
    public Boolean pinned;
    @SerializedName("highlighted")
    public Boolean highlighted;
    @SerializedName("media_url")
    public String mediaUrl;
    @SerializedName("status")
    public String status;
}
