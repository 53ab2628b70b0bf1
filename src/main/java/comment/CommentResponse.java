package comment;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality compares every field, including the actions list and metadata.
 */
@EqualsAndHashCode
@ToString
public class CommentResponse {

	@json.SerializedName("content_container_uuid")
	public String contentContainerUUID;
	@json.SerializedName("content_uuid")
	public String contentUUID;
	@json.SerializedName("parent_uuid")
	public String parentUUID;
	@json.SerializedName("thread_uuid")
	public String threadUUID;
	@json.SerializedName("actor_uuid")
	public String actorUUID;
	@json.SerializedName("metadata")
	public CommentMetadata metadata;
	@json.SerializedName("content")
	public String content;
	@json.SerializedName("time")
	public Long time;
	@json.SerializedName("date_created")
	public Long dateCreated;
	@json.SerializedName("total_replies")
	public Long totalReplies;
	@json.SerializedName("total_flags")
	public Long totalFlags;
	@json.SerializedName("total_direct_replies")
	public Long totalDirectReplies;
	@json.SerializedName("total_banned_replies")
	public Long totalBannedReplies;
	@json.SerializedName("total_likes")
	public Long totalLikes;
	/**
	 * This is the only field with a default, so a directly constructed instance has an empty list
	 * here, not null.
	 */
	@json.SerializedName("actions")
	public List<CommentAction> actions = new ArrayList<>();
	@json.SerializedName("total_dislikes")
	public Long totalDislikes;
	@json.SerializedName("is_edited")
	public Boolean isEdited;
	@json.SerializedName("is_pinned")
	public Boolean isPinned;
	@json.SerializedName("is_picked")
	public Boolean isPicked;
	@json.SerializedName("origin")
	public String origin;
	@json.SerializedName("simplified_state")
	public String simplifiedState;
	@json.SerializedName("rating")
	public Double rating;
	@json.SerializedName("state")
	public CommentState state;
	@json.SerializedName("is_top_comment")
	public Boolean isTopComment;
	/**
	 * The key, not the field's spelling, decides what is read and written.
	 */
	@json.SerializedName("is_top_comment_eligible_by_mod")
	public Boolean isTopCommentElegibleByMod;
	@json.SerializedName("top_comment_threshold")
	public Double topCommentThreshold;
	@json.SerializedName("score")
	public Double score;
	@json.SerializedName("date_top_comment")
	public Long dateTopComment;

	@EqualsAndHashCode
	@ToString
	public class CommentMetadata {

		@json.SerializedName("origin_title")
		public String originTitle;
		@json.SerializedName("origin_summary")
		public String originSummary;
		@json.SerializedName("origin_url")
		public String originUrl;
		@json.SerializedName("origin_image_url")
		public String originImageUrl;
		@json.SerializedName("origin_image_alt")
		public String originImageAlt;

	}

}
