/*
 * Names the events sent to mParticle, each constant carrying the exact string sent as its event
 * name in value.
 */
package com.cylara.analytics

enum class MParticleEventName(val value: String) {
    PAGE_VIEW("Page View"),
    CONTENT_LOADED("Content Loaded"),
    STORY_LOADED("Story Loaded"),
    ERROR("Error"),
    CLIP_START("VOD Clip Start"),
    CLIP_COMPLETE("VOD Clip Complete"),
    PUSH_REGISTERED("Push Registered"),
    NOTIFICATION_RECEIVED("Notification Received"),
    NOTIFICATION_OPENED("Notification Opened"),
    NOTIFICATION_SETTINGS_CHANGED("Notification Settings Changed"),
    APP_LAUNCH("Launch"),
    /**
     * Matching must use value, not the constant name: EMAIL_SUBSCRIBED sends just "Email" and
     * APP_LAUNCH sends "Launch".
     */
    EMAIL_SUBSCRIBED("Email"),
    ONBOARDING_SKIPPED("Onboarding Skipped"),
    LOCATION_OFF("Location off"),
    CLICK_TRACKING("Click Tracking"),
    EXIT_LINK("Exit Link"),
    SELECT_LOCATION("Select Location"),
    SELECT_ZIPCODE("Select Zipcode"),
    SEARCH_X("Search X Select"),
    SEARCH_ENTER("Search Option Select"),
    AUDIO_STARTED("Audio Started"),
    AUDIO_STOPPED("Audio Stopped")
}
