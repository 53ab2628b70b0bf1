package author;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.user2.UserResponse;
import comment.CommentAction;
import comment.CommentState;
import event.MessageType;

/**
 * One live-chat message as the content API returns it (a page of ChatListResponse.contents, or a
 * single message) and as the chat's socket events rebuild it; counts and times are boxed, so a
 * missing key reads as null.
 */
public class CommentAuthor implements Serializable {
    @SerializedName("message_type")
    public MessageType messageType;
    @SerializedName("id")
    public String id;
    @SerializedName("content")
    public String content;
    @SerializedName("parent_id")
    public String parentId;
    @SerializedName("user_uuid")
    public String userUuid;
    @SerializedName("author")
    public UserResponse author;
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
    /** The signed-in user's own reactions to this message. */
    @SerializedName("reactions")
    public List<CommentAction> reactions;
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
    @SerializedName("parent")
    public CommentAuthor parent;
    @SerializedName("status")
    public CommentState status;
}
