package com.cylara.instrumentation

/**
 * Enum representing the possible keys for custom crash logging that is submitted to Crashlytics
 */
enum class CrashlyticsKey(val value: String) {
    // APP-LEVEL
    INSTALL_ID("Install ID"),

    // PAGE NAME
    PAGE("page"),

    // CONTEXT LINE
    NON_FATAL_ERROR_CONTEXT("Non-fatal error context"),

    // App state
    LD_USER_LOGIN("Launch Darkly: user-login"),
    LD_ITERATE("Launch Darkly: iterate-survey-preview"),
    LD_LIVE_VIDEO_EMBED("Launch Darkly: live-video-embed"),

    /**
     * The string value, not the constant name, is the key sent to Crashlytics. Changing a value
     * starts a separate key in reports.
     */
    ZIP_CODE("ZIP Code"),
    RUNNING_ACTIVITIES("running activities"),
    CURRENT_PLAYHEAD("current playhead"),
    LAST_ARTICLE_URL("last article url"),
    BACKGROUND_STATE("background state"),

    // StreamSentry
    SS_VIDEO_ID("streamsentry video: id"),
    SS_VIDEO_MEDIA_URL("streamsentry video: media url")
}
