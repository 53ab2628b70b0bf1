/*
 * Holds one comment as decoded by Gson, with each field bound to its snake_case JSON key through
 * @SerializedName. Besides the text and identifiers, it carries counters, flags, moderation state,
 * ranking values and nested origin metadata. Lombok generates equals, hashCode and toString over
 * all fields, so two responses are equal only when every field matches.
 */
package comment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class CommentResponse {

	@SerializedName("content_container_uuid")
	public String contentContainerUuid;
	@SerializedName("content_uuid")
	public String contentUuid;
	@SerializedName("parent_uuid")
	public String parentUuid;
	@SerializedName("thread_uuid")
	public String threadUUID;
	@SerializedName("actor_uuid")
	public String actorUuid;
	@SerializedName("metadata")
	public CommentMetadata metadata;
	@SerializedName("content")
	public String content;
	/**
	 * Numeric fields are boxed, so a key missing from the JSON leaves null instead of zero; check
	 * for null before unboxing.
	 */
	@SerializedName("time")
	public Long time;
	@SerializedName("date_created")
	public Long dateCreated;
	@SerializedName("total_replies")
	public Long totalReplies;
	@SerializedName("total_flags")
	public Long totalFlags;
	@SerializedName("total_direct_replies")
	public Long totalDirectReplies;
	@SerializedName("total_banned_replies")
	public Long totalBannedReplies;
	@SerializedName("total_likes")
	public Long totalLikes;
	/**
	 * Starts as an empty list, so a response without an actions key keeps it empty, but an
	 * explicit JSON null still replaces it with null.
	 */
	@SerializedName("actions")
	public List<CommentAction> actions = new ArrayList<>();
	@SerializedName("total_dislikes")
	public Long totalDislikes;
	@SerializedName("is_edited")
	public Boolean isEdited;
	@SerializedName("is_pinned")
	public Boolean isPinned;
	@SerializedName("is_picked")
	public Boolean isPicked;
	@SerializedName("origin")
	public String origin;
	@SerializedName("simplified_state")
	public String simplifiedState;
	@SerializedName("rating")
	public Double rating;
	/**
	 * Decoded by constant name; Gson leaves null for a string that matches no CommentState name.
	 */
	@SerializedName("state")
	public CommentState state;
	@SerializedName("is_top_comment")
	public Boolean isTopComment;
	@SerializedName("is_top_comment_eligible_by_mod")
	public Boolean isTopCommentElegibleByMod;
	@SerializedName("top_comment_threshold")
	public Double topCommentThreshold;
	@SerializedName("score")
	public Double score;
	@SerializedName("date_top_comment")
	public Long dateTopComment;

	@EqualsAndHashCode
	@ToString
	public class CommentMetadata {

		@SerializedName("origin_title")
		public String originTitle;
		@SerializedName("origin_summary")
		public String originSummary;
		@SerializedName("origin_url")
		public String originUrl;
		@SerializedName("origin_image_url")
		public String originImageUrl;
		@SerializedName("origin_image_alt")
		public String originImageAlt;

	}

}
