/*
 * Defines the fixed set of analytics context-data keys, each constant carrying the exact string
 * sent as a key. EventTrackerUtil.convertContextDataMapping turns a map keyed by these constants
 * into string keys using value verbatim. convertVideoContextDataMapping does the same but also
 * rewrites a leading "news." to "video". addPlayerNameConfiguration uses PLAYER_NAME as an SDK
 * configuration key.
 */
package com.cylara.analytics

enum class AdobeContextData(val value: String) {
    FEATURE_FLAG("news.featureflag"),
    APP("news.app"),
    MINUTE("news.minute"),
    HOUR("news.hour"),
    DAY("news.day"),
    DATE("news.date"),
    APP_VERSION("news.appversion"),
    PLATFORM("news.platform"),
    NETWORK("news.network"),
    LINK_LOCATION("news.linklocation"),
    LINK_POSITION("news.linkposition"),
    SOCIAL_PLATFORM("news.socialplatform"),
    SOCIAL_ACTION("news.socialaction"),
    PAGE_EVENTS("news.pageevents"),
    PAGE_NAME("news.pagename"),
    PREVIOUS_PAGE_NAME("news.previouspage"),
    PAGE_TYPE("news.pagetype"),
    NEW_PAGE_TYPE("news.newpagetype"),
    CONTENT_TYPE("news.contenttype"),
    CONTENT_CATEGORY("news.contentcategory"),
    /**
     * The a.media. prefix is not news., so video conversion keeps this key as is; the same holds
     * for AD_NAME.
     */
    CHANNEL("a.media.channel"),
    CHANNEL_ID("news.urbanairshipid"),
    NOTIFICATION_TITLE("news.notificationtitle"),
    NOTIFICATION_STATUS("news.notificationstatus"),
    IDENTITY_AUTH("news.identityauth"),
    AD_NAME("a.media.ad.name"),
    SERVER("news.server"),
    OMNITURE_ID("news.omnitureid"),
    LANGUAGE("news.language"),
    SLIDESHOW_ACTION("news.slideshowaction"),
    SLIDESHOW_NAME("news.slideshowname"),
    SLIDESHOW_NUMBER("news.slideshownumber"),
    /**
     * These keys have no news. prefix and pass through video conversion unchanged, while converted
     * news. keys land beside them: APP's news.app becomes videoapp, equal to VIDEO_APP, and if a
     * map holds both, mapKeys keeps the value of the later entry.
     */
    VIDEO_STATUS("videostatus"),
    VIDEO_SCREEN("videoscreen"),
    VIDEO_INITIATE("videoinitiate"),
    VIDEO_TITLE("videotitle"),
    VIDEO_GUID("videoguid"),
    VIDEO_PROGRAM("videoprogram"),
    VIDEO_MINUTE("videominute"),
    VIDEO_HOUR("videohour"),
    VIDEO_DAY("videoday"),
    VIDEO_DATE("videodate"),
    VIDEO_APP("videoapp"),
    VIDEO_APP_VERSION("videoappversion"),
    VIDEO_PLATFORM("videoplatform"),
    VIDEO_NETWORK("videonetwork"),
    VIDEO_STREAM_COUNT("videostreamcount"),
    VIDEO_CONTENT_TYPE("videocontenttype"),
    /**
     * Differs from the videocontentcategory that CONTENT_CATEGORY converts to, so the two never
     * collide.
     */
    VIDEO_CONTENT_CATEGORY("videopagecontentcategory"),
    VIDEO_VISITOR_ID("videovisitorid"),
    VIDEO_PUBLISH_DATE("videopublishdate"),
    EXIT_LINK("news.exitlink"),
    LOCATION_STATUS("news.locationstatus"),
    LOCAL_SOURCE("news.localsource"),
    SEARCH_TERM("news.searchterm"),
    TEMPLATE_NAME("news.templatename"),
    /**
     * Case is kept exactly here, since values are used verbatim as keys.
     */
    PLAYER_NAME("media.playerName"),
    PLAYER_VERSION("playerVersion"),
    VIDEO_AIRDATE("videoairdate"),
    VIDEO_LANGUAGE("videolanguage"),
    TVE_APP("tve.app"),
    TVE_PLATFORM("tve.platform"),
    TVE_NETWORK("tve.network"),
    TVE_MINUTE("tve.minute"),
    TVE_HOUR("tve.hour"),
    TVE_DAY("tve.day"),
    TVE_DATE("tve.date"),
    TVE_CONTENT_HUB("tve.contenthub"),
    TVE_FAIL("tve.fail"),
    TVE_PASS_AUTHN("tve.passauthen"),
    TVE_PASS_AUTHN_SUCCESS("tve.passauthensuccess"),
    TVE_PASS_AUTHN_FAIL("tve.passauthenfail"),
    TVE_PASS_PRE_AUTHN("tve.passpreauthen"),
    TVE_PASS_AUTHZ("tve.passauthorize"),
    TVE_PASS_AUTHZ_SUCCESS("tve.passauthorizesuccess"),
    TVE_PASS_AUTHZ_FAIL("tve.passauthorizefail"),
    TVE_PASS_GUID("tve.passguid"),
    TVE_PASS_MVPD("tve.passmvpd"),
    TVE_PASS_MVPD_SELECTOR("tve.passmvpdselector"),
    TVE_PASS_SELECTED("tve.passselected"),
    TVE_PASS_NETWORK("tve.passnetwork"),
    TVE_PASS_SOURCE("tve.passsource"),
    TVE_TITLE("tve.title")
}
