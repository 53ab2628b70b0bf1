/*
 * Holds one analytics event as a flat set of mutable fields, each bound to a JSON key through
 * Gson's @SerializedName, so the JSON keys (for example "ts", "rq", "w") differ from the Java
 * names. Callers fill it one setter call at a time, and no setter checks its argument, so any
 * field may stay null. equals and hashCode compare and hash all 32 fields in the same order, which
 * keeps equal objects on equal hash codes, and toString prints them all. Several fields have no
 * setter and are written only by their initializer, by resetRs, or by reflection such as Gson's
 * field binding.
 */
package analytics.event;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The class can be subclassed, but every method is final, so a subclass cannot change equality,
 * hashing or printing; because equals tests with instanceof, a subclass instance can still equal a
 * plain IngestRequest.
 */
public class IngestRequest {

    /**
     * Has no setter in this class, like adIdType, adId, testInfo and widgetSubtype; from outside,
     * only reflection, for example Gson filling a deserialized object, can give it a value.
     */
    @SerializedName("email_to_reset")
    private String emailToReset;

    @SerializedName("adid_type")
    private String adIdType;

    /**
     * Starts as "android" on every new instance and has no setter, so two requests built only
     * through the setters always agree on this field in equals.
     */
    @SerializedName("platform") private String platform = "android";

    @SerializedName("adid")
    private String adId;

    @SerializedName("signupData")
    private EventSignupData signupData;

    @SerializedName("device")
    private EventDeviceData device;

    @SerializedName("loginData")
    private EventLoginData loginData;

    /**
     * Kept as a String rather than a parsed time, so equals compares the exact text: the same
     * instant written in two formats makes two requests unequal.
     */
    @SerializedName("ts") private String timestamp;

    /**
     * Boxed Integer so an unset offset stays null, which equals treats as different from 0.
     */
    @SerializedName("ltz") private Integer timeZoneOffset;

    /**
     * Has no setter; resetRs is the only method in this class that writes it.
     */
    @SerializedName("rs") private Integer rs;

    /**
     * Bound to the JSON key "rq", while toString labels it eventSessionUUID.
     */
    @SerializedName("rq") private String eventSessionUuid;

    @SerializedName("eid") private String eventId;

    @SerializedName("ua") private EventUserAgent ua;

    @SerializedName("view") private EventView view;

    @SerializedName("meta") private EventMetadata meta;

    /**
     * Serialized under the key "w" and printed as "w=" by toString; setWIds stores the caller's
     * list itself rather than a copy.
     */
    @SerializedName("w") private List<String> wIds;

    @SerializedName("action") private String action;

    @SerializedName("commentSortData")
    private EventCommentSortData commentSortData;

    @SerializedName("testInfo")
    private EventTestInfo testInfo;

    @SerializedName("label")
    private String label;

    @SerializedName("attemptedAction")
    private String attemptedAction;

    /**
     * The annotation above the blank line still applies to this field, since a Java annotation
     * attaches to the next declaration, so the JSON key is "wStats".
     */
    @SerializedName("wStats")

    private List<String> wStats;

    @SerializedName("adData")
    private EventAdData adData;

    @SerializedName("event_type")
    private String eventType;

    @SerializedName("tab")
    private String tab;

    @SerializedName("engage")
    private EventEngageData engageData;

    @SerializedName("user_data")
    private EventUserData userData;

    @SerializedName("content_container_type")
    private String contentContainerType;

    @SerializedName("content_container_uuid")
    private String contentContainerUuid;

    /**
     * Boxed, so null means unset; it is one of the three Integer fields that equals and hashCode
     * handle first.
     */
    @SerializedName("allCommentsCount")
    private Integer allCommentsCount;

    @SerializedName("widget_type")
    private String widgetType;

    /**
     * Has no setter, unlike widgetType just above, yet it still takes part in equals, hashCode and
     * toString.
     */
    @SerializedName("widget_subtype")
    private String widgetSubtype;

    /**
     * Each setter is final and returns void, so calls cannot be chained; none checks its argument,
     * and passing null clears the field, which then matches another request's null in equals.
     */
    public final void setUserData(EventUserData userData) {
        this.userData = userData;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setAdData(EventAdData adData) {
        this.adData = adData;
    }

    public final void setAllCommentsCount(Integer allCommentsCount) {
        this.allCommentsCount = allCommentsCount;
    }

    public final void setAttemptedAction(String attemptedAction) {
        this.attemptedAction = attemptedAction;
    }

    public final void setCommentSortData(EventCommentSortData commentSortData) {
        this.commentSortData = commentSortData;
    }

    public final void setContentContainerType(String contentContainerType) {
        this.contentContainerType = contentContainerType;
    }

    public final void setContentContainerUuid(String contentContainerUuid) {
        this.contentContainerUuid = contentContainerUuid;
    }

    public final void setDevice(EventDeviceData device) {
        this.device = device;
    }

    public final void setEngageData(EventEngageData engageData) {
        this.engageData = engageData;
    }

    /**
     * No format check is made on the id; equals later compares it by exact text, so case or
     * whitespace differences make requests unequal.
     */
    public final void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public final void setEventSessionUuid(String eventSessionUuid) {
        this.eventSessionUuid = eventSessionUuid;
    }

    public final void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setLoginData(EventLoginData loginData) {
        this.loginData = loginData;
    }

    public final void setMeta(EventMetadata meta) {
        this.meta = meta;
    }

    public final void setSignupData(EventSignupData signupData) {
        this.signupData = signupData;
    }

    public final void setTab(String tab) {
        this.tab = tab;
    }

    /**
     * null and 0 stay distinct: equals tells them apart, and hashCode adds 43 for null but 0 for
     * Integer 0.
     */
    public final void setTimeZoneOffset(Integer timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final void setUa(EventUserAgent ua) {
        this.ua = ua;
    }

    public final void setView(EventView view) {
        this.view = view;
    }

    /**
     * Sets only widgetType; widgetSubtype has no matching setter.
     */
    public final void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    @Override
    public final boolean equals(final Object o) {
        // The same reference returns true at once; a null argument fails the instanceof test below
        // and returns false.
        if (o == this) return true;
        // Uses instanceof, not getClass, so an instance of a subclass passes this check.
        if (!(o instanceof IngestRequest)) return false;
        final IngestRequest other = (IngestRequest) o;
        // Fields are compared pairwise in the same order hashCode mixes them, starting with the
        // three Integer fields, and the first mismatch returns false. Each test treats two nulls
        // as equal and null against non-null as unequal, and otherwise calls the field's own
        // equals, so nested event objects compare however their classes define equality.
        final Object this$timeZoneOffset = this.timeZoneOffset;
        final Object other$timeZoneOffset = other.timeZoneOffset;
        if (this$timeZoneOffset == null ? other$timeZoneOffset != null : !this$timeZoneOffset.equals(other$timeZoneOffset)) return false;
        final Object this$rs = this.rs;
        final Object other$rs = other.rs;
        if (this$rs == null ? other$rs != null : !this$rs.equals(other$rs)) return false;
        final Object this$allCommentsCount = this.allCommentsCount;
        final Object other$allCommentsCount = other.allCommentsCount;
        if (this$allCommentsCount == null ? other$allCommentsCount != null : !this$allCommentsCount.equals(other$allCommentsCount)) return false;
        final Object this$emailToReset = this.emailToReset;
        final Object other$emailToReset = other.emailToReset;
        if (this$emailToReset == null ? other$emailToReset != null : !this$emailToReset.equals(other$emailToReset)) return false;
        final Object this$adIdType = this.adIdType;
        final Object other$adIdType = other.adIdType;
        if (this$adIdType == null ? other$adIdType != null : !this$adIdType.equals(other$adIdType)) return false;
        final Object this$platform = this.platform;
        final Object other$platform = other.platform;
        if (this$platform == null ? other$platform != null : !this$platform.equals(other$platform)) return false;
        final Object this$adId = this.adId;
        final Object other$adId = other.adId;
        if (this$adId == null ? other$adId != null : !this$adId.equals(other$adId)) return false;
        final Object this$signupData = this.signupData;
        final Object other$signupData = other.signupData;
        if (this$signupData == null ? other$signupData != null : !this$signupData.equals(other$signupData)) return false;
        final Object this$device = this.device;
        final Object other$device = other.device;
        if (this$device == null ? other$device != null : !this$device.equals(other$device)) return false;
        final Object this$loginData = this.loginData;
        final Object other$loginData = other.loginData;
        if (this$loginData == null ? other$loginData != null : !this$loginData.equals(other$loginData)) return false;
        final Object this$timestamp = this.timestamp;
        final Object other$timestamp = other.timestamp;
        if (this$timestamp == null ? other$timestamp != null : !this$timestamp.equals(other$timestamp)) return false;
        final Object this$eventSessionUuid = this.eventSessionUuid;
        final Object other$eventSessionUuid = other.eventSessionUuid;
        if (this$eventSessionUuid == null ? other$eventSessionUuid != null : !this$eventSessionUuid.equals(other$eventSessionUuid)) return false;
        final Object this$eventId = this.eventId;
        final Object other$eventId = other.eventId;
        if (this$eventId == null ? other$eventId != null : !this$eventId.equals(other$eventId)) return false;
        final Object this$ua = this.ua;
        final Object other$ua = other.ua;
        if (this$ua == null ? other$ua != null : !this$ua.equals(other$ua)) return false;
        final Object this$view = this.view;
        final Object other$view = other.view;
        if (this$view == null ? other$view != null : !this$view.equals(other$view)) return false;
        final Object this$meta = this.meta;
        final Object other$meta = other.meta;
        if (this$meta == null ? other$meta != null : !this$meta.equals(other$meta)) return false;
        final Object this$wIds = this.wIds;
        final Object other$wIds = other.wIds;
        // Lists compare element by element in order, so the same ids in a different order make two
        // requests unequal.
        if (this$wIds == null ? other$wIds != null : !this$wIds.equals(other$wIds)) return false;
        final Object this$action = this.action;
        final Object other$action = other.action;
        if (this$action == null ? other$action != null : !this$action.equals(other$action)) return false;
        final Object this$commentSortData = this.commentSortData;
        final Object other$commentSortData = other.commentSortData;
        if (this$commentSortData == null ? other$commentSortData != null : !this$commentSortData.equals(other$commentSortData)) return false;
        final Object this$testInfo = this.testInfo;
        final Object other$testInfo = other.testInfo;
        if (this$testInfo == null ? other$testInfo != null : !this$testInfo.equals(other$testInfo)) return false;
        final Object this$label = this.label;
        final Object other$label = other.label;
        if (this$label == null ? other$label != null : !this$label.equals(other$label)) return false;
        final Object this$attemptedAction = this.attemptedAction;
        final Object other$attemptedAction = other.attemptedAction;
        if (this$attemptedAction == null ? other$attemptedAction != null : !this$attemptedAction.equals(other$attemptedAction)) return false;
        final Object this$wStats = this.wStats;
        final Object other$wStats = other.wStats;
        if (this$wStats == null ? other$wStats != null : !this$wStats.equals(other$wStats)) return false;
        final Object this$adData = this.adData;
        final Object other$adData = other.adData;
        if (this$adData == null ? other$adData != null : !this$adData.equals(other$adData)) return false;
        final Object this$eventType = this.eventType;
        final Object other$eventType = other.eventType;
        if (this$eventType == null ? other$eventType != null : !this$eventType.equals(other$eventType)) return false;
        final Object this$tab = this.tab;
        final Object other$tab = other.tab;
        if (this$tab == null ? other$tab != null : !this$tab.equals(other$tab)) return false;
        final Object this$engageData = this.engageData;
        final Object other$engageData = other.engageData;
        if (this$engageData == null ? other$engageData != null : !this$engageData.equals(other$engageData)) return false;
        final Object this$userData = this.userData;
        final Object other$userData = other.userData;
        if (this$userData == null ? other$userData != null : !this$userData.equals(other$userData)) return false;
        final Object this$contentContainerType = this.contentContainerType;
        final Object other$contentContainerType = other.contentContainerType;
        if (this$contentContainerType == null ? other$contentContainerType != null : !this$contentContainerType.equals(other$contentContainerType)) return false;
        final Object this$contentContainerUuid = this.contentContainerUuid;
        final Object other$contentContainerUuid = other.contentContainerUuid;
        if (this$contentContainerUuid == null ? other$contentContainerUuid != null : !this$contentContainerUuid.equals(other$contentContainerUuid)) return false;
        final Object this$widgetType = this.widgetType;
        final Object other$widgetType = other.widgetType;
        if (this$widgetType == null ? other$widgetType != null : !this$widgetType.equals(other$widgetType)) return false;
        final Object this$widgetSubtype = this.widgetSubtype;
        final Object other$widgetSubtype = other.widgetSubtype;
        if (this$widgetSubtype == null ? other$widgetSubtype != null : !this$widgetSubtype.equals(other$widgetSubtype)) return false;
        // Reached only when all 32 fields matched.
        return true;
    }




    /**
     * The result depends on every mutable field, so a request stored as a HashMap key or in a
     * HashSet can no longer be found there after any setter, resetRs, setWIds or setWStats changes
     * it.
     */
    @Override
    public final int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash, or 43 when the
        // field is null. With timeZoneOffset and rs both null the first two steps give 1*59+43 =
        // 102, then 102*59+43 = 6061. Over 32 fields the int arithmetic overflows and wraps
        // silently rather than throwing.
        final int PRIME = 59;
        int result = 1;
        final Object $timeZoneOffset = this.timeZoneOffset;
        result = result * PRIME + ($timeZoneOffset == null ? 43 : $timeZoneOffset.hashCode());
        final Object $rs = this.rs;
        result = result * PRIME + ($rs == null ? 43 : $rs.hashCode());
        final Object $allCommentsCount = this.allCommentsCount;
        result = result * PRIME + ($allCommentsCount == null ? 43 : $allCommentsCount.hashCode());
        final Object $emailToReset = this.emailToReset;
        result = result * PRIME + ($emailToReset == null ? 43 : $emailToReset.hashCode());
        final Object $adIdType = this.adIdType;
        result = result * PRIME + ($adIdType == null ? 43 : $adIdType.hashCode());
        final Object $platform = this.platform;
        result = result * PRIME + ($platform == null ? 43 : $platform.hashCode());
        final Object $adId = this.adId;
        result = result * PRIME + ($adId == null ? 43 : $adId.hashCode());
        final Object $signupData = this.signupData;
        result = result * PRIME + ($signupData == null ? 43 : $signupData.hashCode());
        final Object $device = this.device;
        result = result * PRIME + ($device == null ? 43 : $device.hashCode());
        final Object $loginData = this.loginData;
        result = result * PRIME + ($loginData == null ? 43 : $loginData.hashCode());
        final Object $timestamp = this.timestamp;
        result = result * PRIME + ($timestamp == null ? 43 : $timestamp.hashCode());
        final Object $eventSessionUuid = this.eventSessionUuid;
        result = result * PRIME + ($eventSessionUuid == null ? 43 : $eventSessionUuid.hashCode());
        final Object $eventId = this.eventId;
        result = result * PRIME + ($eventId == null ? 43 : $eventId.hashCode());
        final Object $ua = this.ua;
        result = result * PRIME + ($ua == null ? 43 : $ua.hashCode());
        final Object $view = this.view;
        result = result * PRIME + ($view == null ? 43 : $view.hashCode());
        final Object $meta = this.meta;
        result = result * PRIME + ($meta == null ? 43 : $meta.hashCode());
        final Object $wIds = this.wIds;
        // A List hash depends on element order, which matches the ordered comparison in equals.
        result = result * PRIME + ($wIds == null ? 43 : $wIds.hashCode());
        final Object $action = this.action;
        result = result * PRIME + ($action == null ? 43 : $action.hashCode());
        final Object $commentSortData = this.commentSortData;
        result = result * PRIME + ($commentSortData == null ? 43 : $commentSortData.hashCode());
        final Object $testInfo = this.testInfo;
        result = result * PRIME + ($testInfo == null ? 43 : $testInfo.hashCode());
        final Object $label = this.label;
        result = result * PRIME + ($label == null ? 43 : $label.hashCode());
        final Object $attemptedAction = this.attemptedAction;
        result = result * PRIME + ($attemptedAction == null ? 43 : $attemptedAction.hashCode());
        final Object $wStats = this.wStats;
        result = result * PRIME + ($wStats == null ? 43 : $wStats.hashCode());
        final Object $adData = this.adData;
        result = result * PRIME + ($adData == null ? 43 : $adData.hashCode());
        final Object $eventType = this.eventType;
        result = result * PRIME + ($eventType == null ? 43 : $eventType.hashCode());
        final Object $tab = this.tab;
        result = result * PRIME + ($tab == null ? 43 : $tab.hashCode());
        final Object $engageData = this.engageData;
        result = result * PRIME + ($engageData == null ? 43 : $engageData.hashCode());
        final Object $userData = this.userData;
        result = result * PRIME + ($userData == null ? 43 : $userData.hashCode());
        final Object $contentContainerType = this.contentContainerType;
        result = result * PRIME + ($contentContainerType == null ? 43 : $contentContainerType.hashCode());
        final Object $contentContainerUuid = this.contentContainerUuid;
        result = result * PRIME + ($contentContainerUuid == null ? 43 : $contentContainerUuid.hashCode());
        final Object $widgetType = this.widgetType;
        result = result * PRIME + ($widgetType == null ? 43 : $widgetType.hashCode());
        final Object $widgetSubtype = this.widgetSubtype;
        result = result * PRIME + ($widgetSubtype == null ? 43 : $widgetSubtype.hashCode());
        // It covers the same fields as equals, so requests that are equal always return the same
        // value.
        return result;
    }

    /**
     * Sets rs to Integer 0 rather than null, so afterwards equals no longer matches a request
     * whose rs is null, and hashCode adds 0 for this field instead of 43.
     */
    public final void resetRs() {
        this.rs = 0;
    }

    /**
     * This lists every field with labels taken from the Java names, not the JSON keys, for example
     * "w=" and "contentContainerUUID=". widgetSubtype and the closing ")" come last.
     */
    @Override
    public final String toString() {
        // StringBuilder.append(Object) writes "null" for unset fields and each nested object's own
        // toString for the rest. Fields appear in exact declaration order, unlike the
        // Integer-first order of equals and hashCode, and eventSessionUuid is printed under the
        // label eventSessionUUID.
        return new StringBuilder("IngestRequest(emailToReset=").append(this.emailToReset).append(", adIdType=").append(this.adIdType)
                .append(", platform=").append(this.platform).append(", adId=").append(this.adId).append(", signupData=").append(this.signupData)
                .append(", device=").append(this.device).append(", loginData=").append(this.loginData).append(", timestamp=").append(this.timestamp)
                .append(", timeZoneOffset=").append(this.timeZoneOffset).append(", rs=").append(this.rs).append(", eventSessionUUID=").append(this.eventSessionUuid)
                .append(", eventId=").append(this.eventId).append(", ua=").append(this.ua).append(", view=").append(this.view).append(", meta=")
                .append(this.meta).append(", w=").append(this.wIds).append(", action=").append(this.action).append(", commentSortData=").append(this.commentSortData)
                .append(", testInfo=").append(this.testInfo).append(", label=").append(this.label).append(", attemptedAction=").append(this.attemptedAction)
                .append(", wStats=").append(this.wStats).append(", adData=").append(this.adData).append(", eventType=").append(this.eventType)
                .append(", tab=").append(this.tab).append(", engageData=").append(this.engageData).append(", userData=").append(this.userData)
                .append(", contentContainerType=").append(this.contentContainerType).append(", contentContainerUUID=").append(this.contentContainerUuid)
                .append(", allCommentsCount=").append(this.allCommentsCount).append(", widgetType=").append(this.widgetType).append(", widgetSubtype=")
                .append(this.widgetSubtype).append(")").toString();
    }

    /**
     * Stores the given list reference itself, with no copy, so later changes to the caller's list
     * show up in this request and change its hashCode. Because the parameter is a raw ArrayList,
     * the compiler does not check that the elements are Strings.
     */
    public final void setWIds(ArrayList arrayList) {
        this.wIds = arrayList;
    }

    /**
     * Works like setWIds: it keeps the given list itself, and a null argument clears wStats, which
     * then compares equal to another request's null.
     */
    public final void setWStats(ArrayList arrayList) {
        this.wStats = arrayList;
    }

}
