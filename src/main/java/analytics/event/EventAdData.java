/*
 * Carries ad-related event values that Gson reads and writes under the JSON keys named in each
 * SerializedName. Every field starts null. Public setters change some of them, several by writing
 * fixed values instead of taking an argument, and six fields have no setter here. equals and
 * hashCode are null-aware and cover all sixteen fields, so two instances built with the same
 * setter calls are equal. toString lists the fields in declaration order.
 */
package analytics.event;

import com.google.gson.annotations.SerializedName;

public class EventAdData {
    /**
     * Keys mix snake_case and camelCase exactly as written, so renaming a field leaves its JSON
     * key unchanged, while editing an annotation changes the wire format.
     */
    @SerializedName(value = "ad_integration")
    private String adIntegration;
    @SerializedName(value = "adIframes")
    private Integer adIframes;
    @SerializedName(value = "viewedAds")
    private Integer viewedAds;
    @SerializedName(value = "viewableAds")
    private Integer viewableAds;
    /**
     * Boolean, not boolean, so the value has three states: true, false and null, which is what
     * resetAdsEnabled restores.
     */
    @SerializedName(value = "ads_enabled")
    private Boolean adsEnabled;
    @SerializedName(value = "index")
    private Integer index;
    /**
     * Only resetScrollDepth writes this field here, and it writes 0, which counts as different
     * from null in both equals and hashCode.
     */
    @SerializedName(value = "scrollDepth")
    private Integer scrollDepth;
    @SerializedName(value = "failureReason")
    private String failureReason;
    /**
     * Kept as a String rather than a Boolean. No setter in this class writes it, and none writes
     * failureReason, status, adIframes, viewedAds or viewableAds either.
     */
    @SerializedName(value = "isOpportunity")
    private String isOpportunity;
    @SerializedName(value = "status")
    private String status;
    @SerializedName(value = "promo_interval")
    private Integer promoInterval;
    @SerializedName(value = "total_count")
    private Integer totalCount;
    @SerializedName(value = "child_limit")
    private Integer childLimit;
    @SerializedName(value = "limit")
    private Integer limit;
    @SerializedName(value = "thread_type")
    private String threadType;
    @SerializedName(value = "first_promo_position")
    private Integer firstPromoPosition;

    public EventAdData() {
    }

    /**
     * The int argument is ignored, and the result matches the no-argument constructor with every
     * field null.
     */
    public EventAdData(int ignored) {
    }

    
    /**
     * Writes the fixed string "custom", and no method here stores any other integration value.
     */
    public void setCustomIntegration() {
        this.adIntegration = "custom";
    }

    
    /**
     * Sets null rather than false, so with default Gson settings the ads_enabled key is left out
     * of the output.
     */
    public void resetAdsEnabled() {
        this.adsEnabled = null;
    }

    
    /**
     * Accepts null, which clears the value back to its starting state; the other Integer setters
     * below behave the same way.
     */
    public void setChildLimit(Integer childLimit) {
        this.childLimit = childLimit;
    }

    
    public void setFirstPromoPosition(Integer firstPromoPosition) {
        this.firstPromoPosition = firstPromoPosition;
    }

    
    public void setIndex(Integer index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Uses instanceof, so a subclass instance can compare equal, while a null argument fails
        // this test and returns false.
        if (!(o instanceof EventAdData)) return false;
        final EventAdData other = (EventAdData) o;
        final Object this$adIframes = this.adIframes;
        final Object other$adIframes = other.adIframes;
        // Null-safe check: two nulls match, and one null against a value does not. Otherwise
        // Integer.equals compares values, so two separately boxed 500s match.
        if (this$adIframes == null ? other$adIframes != null : !this$adIframes.equals(other$adIframes))
            return false;
        final Object this$viewedAds = this.viewedAds;
        final Object other$viewedAds = other.viewedAds;
        if (this$viewedAds == null ? other$viewedAds != null : !this$viewedAds.equals(other$viewedAds))
            return false;
        final Object this$viewableAds = this.viewableAds;
        final Object other$viewableAds = other.viewableAds;
        if (this$viewableAds == null ? other$viewableAds != null : !this$viewableAds.equals(other$viewableAds))
            return false;
        final Object this$adsEnabled = this.adsEnabled;
        final Object other$adsEnabled = other.adsEnabled;
        if (this$adsEnabled == null ? other$adsEnabled != null : !this$adsEnabled.equals(other$adsEnabled))
            return false;
        final Object this$index = this.index;
        final Object other$index = other.index;
        if (this$index == null ? other$index != null : !this$index.equals(other$index)) return false;
        final Object this$scrollDepth = this.scrollDepth;
        final Object other$scrollDepth = other.scrollDepth;
        if (this$scrollDepth == null ? other$scrollDepth != null : !this$scrollDepth.equals(other$scrollDepth))
            return false;
        final Object this$promoInterval = this.promoInterval;
        final Object other$promoInterval = other.promoInterval;
        if (this$promoInterval == null ? other$promoInterval != null : !this$promoInterval.equals(other$promoInterval))
            return false;
        final Object this$totalCount = this.totalCount;
        final Object other$totalCount = other.totalCount;
        if (this$totalCount == null ? other$totalCount != null : !this$totalCount.equals(other$totalCount))
            return false;
        final Object this$childLimit = this.childLimit;
        final Object other$childLimit = other.childLimit;
        if (this$childLimit == null ? other$childLimit != null : !this$childLimit.equals(other$childLimit))
            return false;
        final Object this$limit = this.limit;
        final Object other$limit = other.limit;
        if (this$limit == null ? other$limit != null : !this$limit.equals(other$limit)) return false;
        final Object this$firstPromoPosition = this.firstPromoPosition;
        final Object other$firstPromoPosition = other.firstPromoPosition;
        if (this$firstPromoPosition == null ? other$firstPromoPosition != null : !this$firstPromoPosition.equals(other$firstPromoPosition))
            return false;
        // The String fields are checked after the numeric and Boolean ones. The order only decides
        // which mismatch returns first.
        final Object this$adIntegration = this.adIntegration;
        final Object other$adIntegration = other.adIntegration;
        if (this$adIntegration == null ? other$adIntegration != null : !this$adIntegration.equals(other$adIntegration))
            return false;
        final Object this$failureReason = this.failureReason;
        final Object other$failureReason = other.failureReason;
        if (this$failureReason == null ? other$failureReason != null : !this$failureReason.equals(other$failureReason))
            return false;
        final Object this$isOpportunity = this.isOpportunity;
        final Object other$isOpportunity = other.isOpportunity;
        if (this$isOpportunity == null ? other$isOpportunity != null : !this$isOpportunity.equals(other$isOpportunity))
            return false;
        final Object this$status = this.status;
        final Object other$status = other.status;
        if (this$status == null ? other$status != null : !this$status.equals(other$status))
            return false;
        final Object this$threadType = this.threadType;
        final Object other$threadType = other.threadType;
        if (this$threadType == null ? other$threadType != null : !this$threadType.equals(other$threadType))
            return false;
        // Reached only when all sixteen fields matched.
        return true;
    }

    
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    
    public void setPromoInterval(Integer promoInterval) {
        this.promoInterval = promoInterval;
    }

    
    /**
     * Writes 0, not null, so afterwards equals no longer matches an instance whose scrollDepth was
     * never set.
     */
    public void resetScrollDepth() {
        this.scrollDepth = 0;
    }

    @Override
    public int hashCode() {
        // Starts at 1, and for each field multiplies by 59 and adds the field's hash, or 43 when
        // the field is null. With every field null, the first two steps give 1*59+43 = 102 and
        // 102*59+43 = 6061. Later steps overflow int and wrap silently.
        final int PRIME = 59;
        int result = 1;
        final Object $adIframes = this.adIframes;
        // Every field compared in equals is hashed here too, which keeps equal objects at equal
        // hashes. A field added to one method must be added to the other.
        result = result * PRIME + ($adIframes == null ? 43 : $adIframes.hashCode());
        final Object $viewedAds = this.viewedAds;
        result = result * PRIME + ($viewedAds == null ? 43 : $viewedAds.hashCode());
        final Object $viewableAds = this.viewableAds;
        result = result * PRIME + ($viewableAds == null ? 43 : $viewableAds.hashCode());
        final Object $adsEnabled = this.adsEnabled;
        result = result * PRIME + ($adsEnabled == null ? 43 : $adsEnabled.hashCode());
        final Object $index = this.index;
        result = result * PRIME + ($index == null ? 43 : $index.hashCode());
        final Object $scrollDepth = this.scrollDepth;
        result = result * PRIME + ($scrollDepth == null ? 43 : $scrollDepth.hashCode());
        final Object $promoInterval = this.promoInterval;
        result = result * PRIME + ($promoInterval == null ? 43 : $promoInterval.hashCode());
        final Object $totalCount = this.totalCount;
        result = result * PRIME + ($totalCount == null ? 43 : $totalCount.hashCode());
        final Object $childLimit = this.childLimit;
        result = result * PRIME + ($childLimit == null ? 43 : $childLimit.hashCode());
        final Object $limit = this.limit;
        result = result * PRIME + ($limit == null ? 43 : $limit.hashCode());
        final Object $firstPromoPosition = this.firstPromoPosition;
        result = result * PRIME + ($firstPromoPosition == null ? 43 : $firstPromoPosition.hashCode());
        final Object $adIntegration = this.adIntegration;
        result = result * PRIME + ($adIntegration == null ? 43 : $adIntegration.hashCode());
        final Object $failureReason = this.failureReason;
        result = result * PRIME + ($failureReason == null ? 43 : $failureReason.hashCode());
        final Object $isOpportunity = this.isOpportunity;
        result = result * PRIME + ($isOpportunity == null ? 43 : $isOpportunity.hashCode());
        final Object $status = this.status;
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $threadType = this.threadType;
        result = result * PRIME + ($threadType == null ? 43 : $threadType.hashCode());
        return result;
    }

    
    /**
     * Writes the fixed string "main_thread", and no method here sets another thread type.
     */
    public void setThreadTypeMain() {
        this.threadType = "main_thread";
    }

    
    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null", and labels use the Java names, not the JSON keys.
        return "EventAdData(adIntegration=" + this.adIntegration + ", adIframes=" + this.adIframes + ", viewedAds=" + this.viewedAds + ", viewableAds=" + this.viewableAds + ", adsEnabled=" + this.adsEnabled + ", index=" + this.index + ", scrollDepth=" + this.scrollDepth + ", failureReason=" + this.failureReason + ", isOpportunity=" + this.isOpportunity + ", status=" + this.status + ", promoInterval=" + this.promoInterval + ", totalCount=" + this.totalCount + ", childLimit=" + this.childLimit + ", limit=" + this.limit + ", threadType=" + this.threadType + ", firstPromoPosition=" + this.firstPromoPosition + ")";
    }
}
