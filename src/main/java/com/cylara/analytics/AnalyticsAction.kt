/*
 * Lists analytics action labels, each constant carrying the literal text reported for a user or
 * system action; most are readable phrases, and some use colon-separated segments.
 */
package com.cylara.analytics

enum class AnalyticsAction(val value: String) {
    SYSTEM_NOTIFICATIONS("Notifications - Settings - Went To System Settings"),
    MODAL_OPEN("modal open"),
    MODAL_CLOSE("modal close"),
    MODAL_CLICK("modal click"),
    NOTIFICATION_OPEN("notification open"),
    NOTIFICATION_ENABLED("notification enabled"),
    NOTIFICATION_DISABLED("notification disabled"),
    /**
     * Slideshow values are bare verbs such as start, with no slideshow prefix in the string
     * itself.
     */
    SLIDESHOW_START("start"),
    SLIDESHOW_SWIPE_LEFT("swipe left"),
    SLIDESHOW_SWIPE_RIGHT("swipe right"),
    SLIDESHOW_COMPLETE("complete"),
    ARTICLE_SHARE("article share"),
    VIDEO_SHARE("video share"),
    GALLERY_SHARE("gallery share"),
    EXIT_LINK_TAPPED("exit link tapped"),
    ONBAORDING_SKIPPED("onboarding skip"),
    NAVIGATION_BAR_CLICK("navigation bar click"),
    CREATE_PROFILE("create profile"),
    LOG_IN_BUTTON("log in button"),
    LOGOUT_BUTTON("logout button"),
    FOMO_TURN_ON_LOCATION("FOMO:Turn on Location"),
    FOMO_USE_ZIPCODE("FOMO:Use Zipcode"),
    FOMO_COLLAPSED_BANNER("FOMO:Collapsed Banner Go to Settings"),
    FOMO_SETTINGS_TURN_ON_LOCATION_DEVICE("Settings:Turn on Location:Device location"),
    FOMO_SETTINGS_TURN_ON_LOCATION_ZIP_CODE("Settings:Turn on Location:Zip code"),
    SEARCH_X_SELECT("Search:X:Select"),
    SEARCH_ENTER_SELECT("Search:Option:Select"),
    /**
     * These three labels share one leading phrase and differ only in their endings.
     */
    AUDIO_PLAYER_CLOSE("TuneIn Audio Stream Persistent Player Close"),
    AUDIO_RETURN_FROM_PLAYER("TuneIn Audio Stream Return to Listen Tab from Player"),
    AUDIO_RETURN_FROM_NAVBAR("TuneIn Audio Stream Return to Listen Tab from Navbar"),
    ADOBE_PASS_AUTHENTICATE_SUCCESS("Adobe Pass:Authenticate:Success"),
    ADOBE_PASS_AUTHENTICATE_FAIL("Adobe Pass:Authenticate:Fail"),
    ADOBE_PASS_AUTHENTICATE_DEACTIVATE("Adobe Pass:Authenticate:Deactivate"),
    ADOBE_PASS_NOT_AUTHENTICATED("Adobe Pass:Not Authenticated"),
    /**
     * Holds the same string as ADOBE_PASS_AUTHENTICATE_SUCCESS, so the reported value alone cannot
     * tell these two actions apart.
     */
    ADOBE_PASS_PRE_AUTHENTICATED("Adobe Pass:Authenticate:Success"),
    ADOBE_PASS_AUTHORIZE_SUCCESS("Adobe Pass:Authorize:Success"),
    ADOBE_PASS_AUTHORIZE_FAIL("Adobe Pass:Authorize:Fail"),
    /**
     * The backslash escapes Kotlin's template sign, leaving a %1$s placeholder to fill before
     * reporting: String.format(value, "X") gives "Adobe Pass: X Selected".
     */
    ADOBE_PASS_MVPD_SELECTED("Adobe Pass: %1\$s Selected"),
    OPEN_MVPD_SELECTOR("Open MVPD Selector"),
    CHOOSE_ALTERNATIVE_PROVIDER("Choose Alternate Provider")
}
