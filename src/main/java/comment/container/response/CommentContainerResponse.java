/*
 * Holds a comment container as read from JSON: Gson fills each public field from the snake_case
 * key named in its @SerializedName, including the nested settings, rating summary and per-star
 * distribution objects. Each class here gives value equality over all of its declared fields using
 * null-safe comparisons, a hashCode built the same way, and a toString for logs. The only logic
 * beyond that is in the settings object, where isNested reads the nesting flag and isExpired
 * checks the expiry time against the system clock. The nested types are inner, non-static classes,
 * so each instance is bound to an enclosing instance.
 */
package comment.container.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are public and mutable, and equals and hashCode read their current values. Changing a
 * field after an instance has been put in a HashSet, or used as a HashMap key, means it can no
 * longer be found there. The class is not final, but equals, hashCode and toString are, so
 * subclasses inherit exactly this comparison.
 */
public class CommentContainerResponse {

    @SerializedName("container_id")
    public String containerId;

    @SerializedName("content_container_uuid")
    public String contentContainerUuid;

    @SerializedName("actor_uuid")
    public String actorUuid;

    @SerializedName("title")
    public String title;

    /**
     * Boxed Integer, so the count can be null rather than 0; equals treats null as a value of its
     * own, and hashCode hashes it as 43.
     */
    @SerializedName("total_visible_content")
    public Integer totalVisibleContent;


    /**
     * Compared through CommentContainerSettings.equals, so two responses are equal only when all
     * 19 settings fields also match.
     */
    @SerializedName("settings")
    public CommentContainerSettings settings;

    /**
     * Compared through RatingSummary.equals, which in turn compares the per-star distribution, so
     * equality reaches three levels deep.
     */
    @SerializedName("ratings_summary")
    public RatingSummary ratingsSummary;

    @SuppressWarnings({"all"})
    @Override
    public final String toString() {
        // Log text is labelled CommentContainerByIdResponse and uses labels such as
        // contentContainerUUID and total_visible_content that differ from the field names. Nested
        // objects print through their own toString, and a null field prints as the text null.
        return "CommentContainerByIdResponse(containerId=" + this.containerId + ", contentContainerUUID=" + this.contentContainerUuid + ", actorUUID=" + this.actorUuid + ", title=" + this.title + ", total_visible_content=" + this.totalVisibleContent + ", settings=" + this.settings + ", ratingsSummary=" + this.ratingsSummary + ")";
    }

    @Override
    public final boolean equals(Object o) {
        // Identity check first: an object equals itself without any field being compared.
        if (o == this) return true;
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check. An instance of a subclass passes this test and is compared by these fields alone.
        if (!(o instanceof CommentContainerResponse)) return false;
        final CommentContainerResponse other = (CommentContainerResponse) o;
        final Object this$totalVisibleContent = this.totalVisibleContent;
        final Object other$totalVisibleContent = other.totalVisibleContent;
        // Every field uses one pattern: two nulls match, null against non-null fails, and
        // otherwise the field's own equals decides; the first mismatch returns false.
        if (this$totalVisibleContent == null ? other$totalVisibleContent != null : !this$totalVisibleContent.equals(other$totalVisibleContent))
            return false;
        final Object this$containerId = this.containerId;
        final Object other$containerId = other.containerId;
        if (this$containerId == null ? other$containerId != null : !this$containerId.equals(other$containerId))
            return false;
        final Object this$contentContainerUUID = this.contentContainerUuid;
        final Object other$contentContainerUUID = other.contentContainerUuid;
        if (this$contentContainerUUID == null ? other$contentContainerUUID != null : !this$contentContainerUUID.equals(other$contentContainerUUID))
            return false;
        final Object this$actorUUID = this.actorUuid;
        final Object other$actorUUID = other.actorUuid;
        if (this$actorUUID == null ? other$actorUUID != null : !this$actorUUID.equals(other$actorUUID))
            return false;
        final Object this$title = this.title;
        final Object other$title = other.title;
        if (this$title == null ? other$title != null : !this$title.equals(other$title))
            return false;
        final Object this$settings = this.settings;
        final Object other$settings = other.settings;
        if (this$settings == null ? other$settings != null : !this$settings.equals(other$settings))
            return false;
        final Object this$ratingsSummary = this.ratingsSummary;
        final Object other$ratingsSummary = other.ratingsSummary;
        if (this$ratingsSummary == null ? other$ratingsSummary != null : !this$ratingsSummary.equals(other$ratingsSummary))
            return false;
        // Reached only when all seven fields matched.
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in as result = result * 59 + fieldHash, starting from 1, with 43
        // standing in for null. int overflow wraps around silently, which only scrambles the hash
        // further. Equal objects give equal field hashes in the same order, so they always hash
        // alike.
        final int PRIME = 59;
        int result = 1;
        final Object $totalVisibleContent = this.totalVisibleContent;
        // Worked step: totalVisibleContent = 5 hashes to 5, so result becomes 1 * 59 + 5 = 64;
        // were it null, result would become 1 * 59 + 43 = 102.
        result = result * PRIME + ($totalVisibleContent == null ? 43 : $totalVisibleContent.hashCode());
        final Object $containerId = this.containerId;
        result = result * PRIME + ($containerId == null ? 43 : $containerId.hashCode());
        final Object $contentContainerUUID = this.contentContainerUuid;
        result = result * PRIME + ($contentContainerUUID == null ? 43 : $contentContainerUUID.hashCode());
        final Object $actorUUID = this.actorUuid;
        result = result * PRIME + ($actorUUID == null ? 43 : $actorUUID.hashCode());
        final Object $title = this.title;
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $settings = this.settings;
        // settings and ratingsSummary contribute their own hashCode, so a change deep inside
        // either one changes this hash too.
        result = result * PRIME + ($settings == null ? 43 : $settings.hashCode());
        final Object $ratingsSummary = this.ratingsSummary;
        result = result * PRIME + ($ratingsSummary == null ? 43 : $ratingsSummary.hashCode());
        return result;
    }


    /**
     * Per-container options read from the settings key: body length limits, removal, premoderation
     * and editing flags, and durations for top-level comments, replies and content, plus
     * activation and expiry times and hidden and nested flags. Because it is an inner class, it
     * can only be created with an enclosing response, as in response.new
     * CommentContainerSettings(). equals and hashCode ignore that enclosing instance.
     */
    public class CommentContainerSettings implements Serializable {

        @SerializedName("activation_time")
        public Long activationTime;

        /**
         * isExpired compares this with System.currentTimeMillis(), so it is taken as milliseconds
         * since the epoch; null means no expiry.
         */
        @SerializedName("expiry_time")
        public Long expiryTime;

        @SerializedName("is_top_comment_filtering_enabled")
        public Boolean topCommentsFilteringEnabled;

        /**
         * Length limits use mixed widths: Integer for top-level bodies and content, Long for reply
         * bodies. Integer.equals never matches a Long, even of the same value.
         */
        @SerializedName("maximum_toplevel_body_length")
        public Integer maximumToplevelBodyLength;

        @SerializedName("is_toplevel_removal_enabled")
        public Boolean toplevelRemovalEnabled;

        @SerializedName("is_toplevel_premoderation_enabled")
        public Boolean toplevelPremoderationEnabled;

        @SerializedName("is_toplevel_editing_enabled")
        public Boolean toplevelEditingEnabled;

        @SerializedName("toplevel_editing_duration")
        public Integer toplevelEditingDuration;

        @SerializedName("maximum_reply_body_length")
        public Long maximumReplyBodyLength;

        @SerializedName("is_reply_removal_enabled")
        public Boolean replyRemovalEnabled;

        @SerializedName("is_reply_premoderation_enabled")
        public Boolean replyPremoderationEnabled;

        @SerializedName("reply_editing_duration")
        public Long replyEditingDuration;


        @SerializedName("maximum_content_length")
        public Integer maximumContentLength;

        @SerializedName("is_content_removal_enabled")
        public Boolean contentRemovalEnabled;

        @SerializedName("is_content_premoderation_enabled")
        public Boolean contentPremoderationEnabled;

        @SerializedName("is_content_editing_enabled")
        public Boolean contentEditingEnabled;

        @SerializedName("content_editing_duration")
        public Long contentEditingDuration;

        /**
         * Boxed flags like this one may be null. Only nested has an accessor that maps null to
         * false; the other flags must be null-checked before unboxing.
         */
        @SerializedName("is_hidden")
        public Boolean hidden;

        @SerializedName("is_nested")
        public Boolean nested;

        /** Replies show nested under the comment they answer (the container's setting; off when it has none). */
        public final boolean isNested() {
            // Calling equals on the constant avoids unboxing nested, which would throw
            // NullPointerException when nested is null.
            return Boolean.TRUE.equals(nested);
        }

        /**
         * Returns true only once the clock is strictly past expiryTime: with expiryTime = 1000, a
         * current time of 1000 gives false and 1001 gives true. The answer can change between two
         * calls on the same object as time moves on, and it follows the device clock.
         */
        public final boolean isExpired() {
            // The null test must stay on the left of &&, which then skips the comparison;
            // comparing a null Long would unbox it and throw NullPointerException.
            return expiryTime != null && System.currentTimeMillis() > expiryTime;
        }

        @SuppressWarnings({"all"})
        @Override
        public final String toString() {
            // Labels mix camelCase and snake_case and do not always match the field names, for
            // example isHidden for hidden, so log searches must use these literal labels.
            return "CommentContainerByIdResponse.CommentContainerSettings(activationTime=" + this.activationTime + ", expiryTime=" + this.expiryTime + ", isTopCommentsFilteringEnabled=" + this.topCommentsFilteringEnabled + ", maximum_toplevel_body_length=" + this.maximumToplevelBodyLength + ", is_toplevel_removal_enabled=" + this.toplevelRemovalEnabled + ", is_toplevel_premoderation_enabled=" + this.toplevelPremoderationEnabled + ", is_toplevel_editing_enabled=" + this.toplevelEditingEnabled + ", toplevel_editing_duration=" + this.toplevelEditingDuration + ", maximum_reply_body_length=" + this.maximumReplyBodyLength + ", is_reply_removal_enabled=" + this.replyRemovalEnabled + ", is_reply_premoderation_enabled=" + this.replyPremoderationEnabled + ", reply_editing_duration=" + this.replyEditingDuration + ", maximumContentLength=" + this.maximumContentLength + ", isContentRemovalEnabled=" + this.contentRemovalEnabled + ", isContentPremoderationEnabled=" + this.contentPremoderationEnabled + ", isContentEditingEnabled=" + this.contentEditingEnabled + ", contentEditingDuration=" + this.contentEditingDuration + ", isHidden=" + this.hidden + ")";
        }

        @Override
        public final boolean equals(Object o) {
            // Uses the same null-safe pattern as the outer equals, over each field in declaration
            // order; the first difference returns false.
            if (o == this) return true;
            if (!(o instanceof CommentContainerSettings)) return false;
            final CommentContainerSettings other = (CommentContainerSettings) o;
            final Object this$activationTime = this.activationTime;
            final Object other$activationTime = other.activationTime;
            if (this$activationTime == null ? other$activationTime != null : !this$activationTime.equals(other$activationTime))
                return false;
            final Object this$expiryTime = this.expiryTime;
            final Object other$expiryTime = other.expiryTime;
            if (this$expiryTime == null ? other$expiryTime != null : !this$expiryTime.equals(other$expiryTime))
                return false;
            final Object this$isTopCommentsFilteringEnabled = this.topCommentsFilteringEnabled;
            final Object other$isTopCommentsFilteringEnabled = other.topCommentsFilteringEnabled;
            if (this$isTopCommentsFilteringEnabled == null ? other$isTopCommentsFilteringEnabled != null : !this$isTopCommentsFilteringEnabled.equals(other$isTopCommentsFilteringEnabled))
                return false;
            final Object this$maximumToplevelBodyLength = this.maximumToplevelBodyLength;
            final Object other$maximumToplevelBodyLength = other.maximumToplevelBodyLength;
            if (this$maximumToplevelBodyLength == null ? other$maximumToplevelBodyLength != null : !this$maximumToplevelBodyLength.equals(other$maximumToplevelBodyLength))
                return false;
            final Object this$isToplevelRemovalEnabled = this.toplevelRemovalEnabled;
            final Object other$isToplevelRemovalEnabled = other.toplevelRemovalEnabled;
            if (this$isToplevelRemovalEnabled == null ? other$isToplevelRemovalEnabled != null : !this$isToplevelRemovalEnabled.equals(other$isToplevelRemovalEnabled))
                return false;
            final Object this$isToplevelPremoderationEnabled = this.toplevelPremoderationEnabled;
            final Object other$isToplevelPremoderationEnabled = other.toplevelPremoderationEnabled;
            if (this$isToplevelPremoderationEnabled == null ? other$isToplevelPremoderationEnabled != null : !this$isToplevelPremoderationEnabled.equals(other$isToplevelPremoderationEnabled))
                return false;
            final Object this$isToplevelEditingEnabled = this.toplevelEditingEnabled;
            final Object other$isToplevelEditingEnabled = other.toplevelEditingEnabled;
            if (this$isToplevelEditingEnabled == null ? other$isToplevelEditingEnabled != null : !this$isToplevelEditingEnabled.equals(other$isToplevelEditingEnabled))
                return false;
            final Object this$toplevelEditingDuration = this.toplevelEditingDuration;
            final Object other$toplevelEditingDuration = other.toplevelEditingDuration;
            if (this$toplevelEditingDuration == null ? other$toplevelEditingDuration != null : !this$toplevelEditingDuration.equals(other$toplevelEditingDuration))
                return false;
            final Object this$maximumReplyBodyLength = this.maximumReplyBodyLength;
            final Object other$maximumReplyBodyLength = other.maximumReplyBodyLength;
            if (this$maximumReplyBodyLength == null ? other$maximumReplyBodyLength != null : !this$maximumReplyBodyLength.equals(other$maximumReplyBodyLength))
                return false;
            final Object this$isReplyRemovalEnabled = this.replyRemovalEnabled;
            final Object other$isReplyRemovalEnabled = other.replyRemovalEnabled;
            if (this$isReplyRemovalEnabled == null ? other$isReplyRemovalEnabled != null : !this$isReplyRemovalEnabled.equals(other$isReplyRemovalEnabled))
                return false;
            final Object this$isReplyPremoderationEnabled = this.replyPremoderationEnabled;
            final Object other$isReplyPremoderationEnabled = other.replyPremoderationEnabled;
            if (this$isReplyPremoderationEnabled == null ? other$isReplyPremoderationEnabled != null : !this$isReplyPremoderationEnabled.equals(other$isReplyPremoderationEnabled))
                return false;
            final Object this$replyEditingDuration = this.replyEditingDuration;
            final Object other$replyEditingDuration = other.replyEditingDuration;
            if (this$replyEditingDuration == null ? other$replyEditingDuration != null : !this$replyEditingDuration.equals(other$replyEditingDuration))
                return false;
            final Object this$maximumContentLength = this.maximumContentLength;
            final Object other$maximumContentLength = other.maximumContentLength;
            if (this$maximumContentLength == null ? other$maximumContentLength != null : !this$maximumContentLength.equals(other$maximumContentLength))
                return false;
            final Object this$isContentRemovalEnabled = this.contentRemovalEnabled;
            final Object other$isContentRemovalEnabled = other.contentRemovalEnabled;
            if (this$isContentRemovalEnabled == null ? other$isContentRemovalEnabled != null : !this$isContentRemovalEnabled.equals(other$isContentRemovalEnabled))
                return false;
            final Object this$isContentPremoderationEnabled = this.contentPremoderationEnabled;
            final Object other$isContentPremoderationEnabled = other.contentPremoderationEnabled;
            if (this$isContentPremoderationEnabled == null ? other$isContentPremoderationEnabled != null : !this$isContentPremoderationEnabled.equals(other$isContentPremoderationEnabled))
                return false;
            final Object this$isContentEditingEnabled = this.contentEditingEnabled;
            final Object other$isContentEditingEnabled = other.contentEditingEnabled;
            if (this$isContentEditingEnabled == null ? other$isContentEditingEnabled != null : !this$isContentEditingEnabled.equals(other$isContentEditingEnabled))
                return false;
            final Object this$contentEditingDuration = this.contentEditingDuration;
            final Object other$contentEditingDuration = other.contentEditingDuration;
            if (this$contentEditingDuration == null ? other$contentEditingDuration != null : !this$contentEditingDuration.equals(other$contentEditingDuration))
                return false;
            final Object this$isHidden = this.hidden;
            final Object other$isHidden = other.hidden;
            if (this$isHidden == null ? other$isHidden != null : !this$isHidden.equals(other$isHidden))
                return false;
            // nested is compared as a raw Boolean, so null and FALSE differ here even though
            // isNested reports false for both.
            final Object this$nested = this.nested;
            final Object other$nested = other.nested;
            if (this$nested == null ? other$nested != null : !this$nested.equals(other$nested))
                return false;
            return true;
        }

        @Override
        public final int hashCode() {
            // Same folding as the outer hashCode, over all 19 fields in declaration order. A field
            // added here must also be compared in equals, or two equal objects could hash
            // differently.
            final int PRIME = 59;
            int result = 1;
            final Object $activationTime = this.activationTime;
            // Worked step: activationTime = 7L hashes to 7, because Long.hashCode folds the high
            // and low 32 bits together. result therefore becomes 1 * 59 + 7 = 66 before expiryTime
            // is folded in.
            result = result * PRIME + ($activationTime == null ? 43 : $activationTime.hashCode());
            final Object $expiryTime = this.expiryTime;
            result = result * PRIME + ($expiryTime == null ? 43 : $expiryTime.hashCode());
            final Object $isTopCommentsFilteringEnabled = this.topCommentsFilteringEnabled;
            result = result * PRIME + ($isTopCommentsFilteringEnabled == null ? 43 : $isTopCommentsFilteringEnabled.hashCode());
            final Object $maximumToplevelBodyLength = this.maximumToplevelBodyLength;
            result = result * PRIME + ($maximumToplevelBodyLength == null ? 43 : $maximumToplevelBodyLength.hashCode());
            final Object $isToplevelRemovalEnabled = this.toplevelRemovalEnabled;
            result = result * PRIME + ($isToplevelRemovalEnabled == null ? 43 : $isToplevelRemovalEnabled.hashCode());
            final Object $isToplevelPremoderationEnabled = this.toplevelPremoderationEnabled;
            result = result * PRIME + ($isToplevelPremoderationEnabled == null ? 43 : $isToplevelPremoderationEnabled.hashCode());
            final Object $isToplevelEditingEnabled = this.toplevelEditingEnabled;
            result = result * PRIME + ($isToplevelEditingEnabled == null ? 43 : $isToplevelEditingEnabled.hashCode());
            final Object $toplevelEditingDuration = this.toplevelEditingDuration;
            result = result * PRIME + ($toplevelEditingDuration == null ? 43 : $toplevelEditingDuration.hashCode());
            final Object $maximumReplyBodyLength = this.maximumReplyBodyLength;
            result = result * PRIME + ($maximumReplyBodyLength == null ? 43 : $maximumReplyBodyLength.hashCode());
            final Object $isReplyRemovalEnabled = this.replyRemovalEnabled;
            result = result * PRIME + ($isReplyRemovalEnabled == null ? 43 : $isReplyRemovalEnabled.hashCode());
            final Object $isReplyPremoderationEnabled = this.replyPremoderationEnabled;
            result = result * PRIME + ($isReplyPremoderationEnabled == null ? 43 : $isReplyPremoderationEnabled.hashCode());
            final Object $replyEditingDuration = this.replyEditingDuration;
            result = result * PRIME + ($replyEditingDuration == null ? 43 : $replyEditingDuration.hashCode());
            final Object $maximumContentLength = this.maximumContentLength;
            result = result * PRIME + ($maximumContentLength == null ? 43 : $maximumContentLength.hashCode());
            final Object $isContentRemovalEnabled = this.contentRemovalEnabled;
            result = result * PRIME + ($isContentRemovalEnabled == null ? 43 : $isContentRemovalEnabled.hashCode());
            final Object $isContentPremoderationEnabled = this.contentPremoderationEnabled;
            result = result * PRIME + ($isContentPremoderationEnabled == null ? 43 : $isContentPremoderationEnabled.hashCode());
            final Object $isContentEditingEnabled = this.contentEditingEnabled;
            result = result * PRIME + ($isContentEditingEnabled == null ? 43 : $isContentEditingEnabled.hashCode());
            final Object $contentEditingDuration = this.contentEditingDuration;
            result = result * PRIME + ($contentEditingDuration == null ? 43 : $contentEditingDuration.hashCode());
            final Object $isHidden = this.hidden;
            result = result * PRIME + ($isHidden == null ? 43 : $isHidden.hashCode());
            final Object $nested = this.nested;
            // A null nested adds 43, while FALSE adds Boolean.FALSE.hashCode(), which is 1237;
            // this matches equals, which also tells the two apart.
            result = result * PRIME + ($nested == null ? 43 : $nested.hashCode());
            return result;
        }
    }

    /**
     * Rating totals for the container: count, average and per-star distribution. Like the settings
     * class, it is inner, so creating one directly needs an enclosing response instance.
     */
    public class RatingSummary {

        @SerializedName("total_ratings")
        public Integer totalRatings;

        /**
         * Compared with Double.equals, which, unlike ==, counts NaN as equal to NaN and 0.0 as
         * different from -0.0.
         */
        @SerializedName("avg_rating")
        public Double averageRating;

        /**
         * RatingDistribution is an inner class of RatingSummary, so each distribution is bound to
         * a summary instance rather than to the top-level response.
         */
        @SerializedName("distribution")
        public RatingDistribution distribution;

        @SuppressWarnings({"all"})
        @Override
        public final String toString() {
            return "CommentContainerByIdResponse.RatingSummary(totalRatings=" + this.totalRatings + ", averageRating=" + this.averageRating + ", distribution=" + this.distribution + ")";
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof RatingSummary)) return false;
            final RatingSummary other = (RatingSummary) o;
            final Object this$totalRatings = this.totalRatings;
            final Object other$totalRatings = other.totalRatings;
            if (this$totalRatings == null ? other$totalRatings != null : !this$totalRatings.equals(other$totalRatings))
                return false;
            final Object this$averageRating = this.averageRating;
            final Object other$averageRating = other.averageRating;
            if (this$averageRating == null ? other$averageRating != null : !this$averageRating.equals(other$averageRating))
                return false;
            final Object this$distribution = this.distribution;
            final Object other$distribution = other.distribution;
            if (this$distribution == null ? other$distribution != null : !this$distribution.equals(other$distribution))
                return false;
            return true;
        }

        @Override
        public final int hashCode() {
            // Three-field fold with the same 59 and 43 as the outer class; averageRating adds
            // Double.hashCode, which mixes both halves of its 64-bit pattern.
            final int PRIME = 59;
            int result = 1;
            final Object $totalRatings = this.totalRatings;
            result = result * PRIME + ($totalRatings == null ? 43 : $totalRatings.hashCode());
            final Object $averageRating = this.averageRating;
            result = result * PRIME + ($averageRating == null ? 43 : $averageRating.hashCode());
            final Object $distribution = this.distribution;
            result = result * PRIME + ($distribution == null ? 43 : $distribution.hashCode());
            return result;
        }

        /**
         * Per-star values read from the JSON keys "1" to "5". Each is a Double, so a value may be
         * fractional, and any star may be null.
         */
        public class RatingDistribution {

            @SerializedName("1")
            public Double oneStar;

            @SerializedName("2")
            public Double twoStar;

            @SerializedName("3")
            public Double threeStar;

            @SerializedName("4")
            public Double fourStar;

            @SerializedName("5")
            public Double fiveStar;

            @SuppressWarnings({"all"})
            @Override
            public final String toString() {
                // Prints the stars as value1 to value5 under the label Distribution rather than by
                // field name, so log searches need those labels.
                return "CommentContainerByIdResponse.RatingSummary.Distribution(value1=" + this.oneStar + ", value2=" + this.twoStar + ", value3=" + this.threeStar + ", value4=" + this.fourStar + ", value5=" + this.fiveStar + ")";
            }

            @Override
            public final boolean equals(Object o) {
                // Compares the five stars in order with the same null-safe pattern and
                // Double.equals rules; the first mismatch returns false.
                if (o == this) return true;
                if (!(o instanceof RatingDistribution)) return false;
                final RatingDistribution other = (RatingDistribution) o;
                final Object this$oneStar = this.oneStar;
                final Object other$oneStar = other.oneStar;
                if (this$oneStar == null ? other$oneStar != null : !this$oneStar.equals(other$oneStar))
                    return false;
                final Object this$twoStar = this.twoStar;
                final Object other$twoStar = other.twoStar;
                if (this$twoStar == null ? other$twoStar != null : !this$twoStar.equals(other$twoStar))
                    return false;
                final Object this$threeStar = this.threeStar;
                final Object other$threeStar = other.threeStar;
                if (this$threeStar == null ? other$threeStar != null : !this$threeStar.equals(other$threeStar))
                    return false;
                final Object this$fourStar = this.fourStar;
                final Object other$fourStar = other.fourStar;
                if (this$fourStar == null ? other$fourStar != null : !this$fourStar.equals(other$fourStar))
                    return false;
                final Object this$fiveStar = this.fiveStar;
                final Object other$fiveStar = other.fiveStar;
                if (this$fiveStar == null ? other$fiveStar != null : !this$fiveStar.equals(other$fiveStar))
                    return false;
                return true;
            }

            @Override
            public final int hashCode() {
                // Worked number: with all five stars null, result goes 1, 102, 6061, 357642,
                // 21100921, 1244954382, each step multiplying by 59 and adding 43. That stays
                // below Integer.MAX_VALUE; hashes of non-null values can wrap.
                final int PRIME = 59;
                int result = 1;
                final Object $oneStar = this.oneStar;
                result = result * PRIME + ($oneStar == null ? 43 : $oneStar.hashCode());
                final Object $twoStar = this.twoStar;
                result = result * PRIME + ($twoStar == null ? 43 : $twoStar.hashCode());
                final Object $threeStar = this.threeStar;
                result = result * PRIME + ($threeStar == null ? 43 : $threeStar.hashCode());
                final Object $fourStar = this.fourStar;
                result = result * PRIME + ($fourStar == null ? 43 : $fourStar.hashCode());
                final Object $fiveStar = this.fiveStar;
                result = result * PRIME + ($fiveStar == null ? 43 : $fiveStar.hashCode());
                return result;
            }
        }
    }
}
