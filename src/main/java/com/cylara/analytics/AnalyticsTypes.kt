/*
 * Value types for analytics code. Most are enums that pair each constant with the string the
 * analytics code writes, so renaming a constant leaves the data alone, but changing a value
 * changes what is recorded. The interfaces let trackers read a player's name, screen and progress.
 * AnalyticsGlobalData writes the shared values into the mParticle global data under the matching
 * MParticleKey.
 */
package com.cylara.analytics

import com.cylara.model.structures.NBCAudioInfo
import com.cylara.model.structures.VideoInfo

/**
 * Values are lowercase, and VIDEO_PLAYER's value has a space in it.
 */
enum class PageType(val value: String) {
    FRONT("front"),
    TAB("tab"),
    SEARCH("search"),
    ONBOARDING("onboarding"),
    VIDEO_PLAYER("video player"),
}

enum class PageTitle(val value: String) {
    INTRO("intro"),
    OUTRO("outro"),
}

/** One part of a page name. */
class PageNameComponent(val value: String)

/** Where a player shows its media. */
enum class MediaScreen(val value: String) {
    FULL("full"),
    INLINE("inline"),
    PIP("pip"),
    CAST("cast"),
    FOREGROUND("foreground"),
    BACKGROUND("background"),
    UNKNOWN("unknown"),
}

/** How playback of a video started. */
enum class VideoInitiate(val value: String) {
    AUTO("Auto"),
    CONTINUOUS("Continuous"),
    MANUAL("Manual"),
}

/** A player whose playback the trackers follow. */
interface MediaPlayerAnalytics {
    /**
     * Players implement these so trackers can read the current state.
     */
    val playerName: String
    val mediaScreen: MediaScreen
    val progress: Long
}

/**
 * Adds the audio being played, or null.
 */
interface AudioPlayerAnalytics : MediaPlayerAnalytics {
    val audioInfo: NBCAudioInfo?
}

/**
 * Adds the short-form video being played, or null.
 */
interface VideoPlayerAnalytics : MediaPlayerAnalytics {
    val videoInfo: VideoInfo.ShortForm?
}

enum class IdentityAuthenticationState(val value: String) {
    AUTHENTICATED("Authenticated"),
    UNAUTHENTICATED("Unauthenticated"),
    UNAUTHENTICATING("Unauthenticating"),
}

/**
 * Each key names its MParticleKey, so only these three can be set through
 * AnalyticsGlobalData.setValue.
 */
enum class AnalyticsGlobalDataKey(val mParticleKey: MParticleKey) {
    ADOBE_MARKETING_CLOUD_ID(MParticleKey.ADOBE_MARKETING_CLOUD_ID),
    AIRSHIP_ID(MParticleKey.AIRSHIP_ID),
    IDENTITY_AUTH(MParticleKey.IDENTITY_AUTH),
}

/**
 * Values every analytics SDK shares; kept in the mParticle global data under the key's mParticle
 * name.
 */
object AnalyticsGlobalData {
    fun setValue(key: AnalyticsGlobalDataKey, value: String?) {
        // Passes null on as it is rather than skipping it.
        MParticleGlobalData.setValueOrOverrideNull(key.mParticleKey, value)
    }
}

/**
 * Each value is the attribute name written in mParticle, capitals and spaces included.
 */
enum class MParticleKey(val value: String) {
    ADOBE_MARKETING_CLOUD_ID("Adobe Marketing Cloud ID"),
    AIRSHIP_ID("Airship ID"),
    AMAZON_ID("Amazon ID"),
    GAID("GAID"),
    APP_VERSION("App Version"),
    FEED_TIER("Feed Tier"),
    IDENTITY_AUTH("Identity Auth"),
    LOCATION("Location"),
    POSITION("Position"),
    PAGE_NAME("Page Name"),
    PAGE_SECTION("Page Section"),
    PAGE_TYPE("Page Type"),
    PLATFORM("Platform"),
    PRODUCT_NAME("Product Name"),
    VIDEO_ASSET_STATUS("Video Asset Status"),
    VIDEO_INDEX_START("Video Index Start"),
    VIDEO_INITIATION("Video Initiation"),
    VIDEO_PLAYER_NAME("Video Player Name"),
    VIDEO_SCREEN_MODE("Video Screen Mode"),
}

enum class MParticleFeedTier(val value: String) {
    PROD("Prod"),
    BETA("Beta"),
    TEST("Test"),
}

/**
 * Uses the same strings as VideoInitiate.
 */
enum class MParticleVideoInitiation(val value: String) {
    AUTO("Auto"),
    CONTINUOUS("Continuous"),
    MANUAL("Manual"),
}

enum class NielsenContextData(val value: String) {
    TYPE("type"),
    TYPE_STATIC("static"),
    SECTION("section"),
    ASSET_ID("assetid"),
    SEG_A("segA"),
    SEG_C("segC"),
}

enum class ComScoreMediaType(val value: String) {
    VIDEO("video"),
    AD("ad"),
}

/** An app error to report, as the keys and values that describe it. */
class AnalyticsError(val info: Map<String, String>)

/**
 * Values match the tab titles.
 */
enum class SurveyTab(val value: String) {
    DISCOVER("Discover"),
    LISTEN("Listen"),
    SETTINGS("Settings"),
}

enum class SurveyEventKey(val value: String) {
    APP("app"),
    HOST("host"),
    ID("id"),
    LOCATION_SHARING("location_sharing"),
    /**
     * Unlike the other keys, this value is not the constant's own name in lowercase.
     */
    PLATFORM("android"),
    TYPE("type"),
    URL("url"),
}

enum class SurveyEventName(val value: String) {
    ARTICLE_VIEW("article_view"),
    FRONT_VIEW("front_view"),
    PUSH_NOTIFICATION_OPEN("push_notification_open"),
    TAB_VIEW("tab_view"),
    VIDEO_VIEW("video_view"),
}

/**
 * Values sent with the survey events.
 */
enum class SurveyEventValue(val value: String) {
    DISABLED("disabled"),
    ENABLED_DEVICE("enabled_device"),
    ENABLED_ZIP("enabled_zip"),
    VIDEO("video"),
    LIVE("live"),
}
