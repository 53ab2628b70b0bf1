/*
 * Maps the app's generic analytics events onto an Adobe helper object that is found at runtime, as
 * one AnalyticsService implementation. A call to track keeps only the parameters that keysToKeep
 * allows for the event, renames them to Adobe keys through parameterName, and turns every value
 * into a string. It then routes the result to one of three helper entry points: trackState for
 * page views, trackAction for user actions, or sendEvent for media playback events, often building
 * a page name from the renamed values. The helper's class and singleton are resolved once in the
 * companion object, and each entry point is looked up by name and called through Kotlin
 * reflection, so if the helper cannot be loaded every call only logs. initialise passes the
 * constructor settings to the helper's initAdobeSDK, and destroy forwards to the helper's destroy.
 */
package com.talrebex.vlanalytics.services.adobe

import android.app.Application
import android.content.Context
import android.util.Log

import com.talrebex.vladobe.VLAdobeHelper
import com.talrebex.vlanalytics.common.Events
import com.talrebex.vlanalytics.common.Parameters
import com.talrebex.vlanalytics.common.UserProperties
import com.talrebex.vlanalytics.services.AnalyticsService

/**
 * context, environmentId, mobilePrivacyStatus and isDebug are read only by initialise, which
 * passes them unchanged to loadAdobeSDK and then to the helper's initAdobeSDK. The class reads
 * them nowhere else.
 */
class AdobeAnalytics(
    private val context: Application,
    val environmentId: String,
    val mobilePrivacyStatus: Boolean,
    val isDebug: Boolean
) :
    AnalyticsService {
    /**
     * State here is shared by every AdobeAnalytics instance, so the helper class is looked up and
     * the lookup result logged at most once per process, however many instances are created.
     */
    companion object {
        const val TAG = "AdobeAnalytics"

        // The Adobe helper lives in an optional extension module and is reached through reflection.
        val kAdobeHelperClass by lazy {
            // The try expression gives the KClass on success and null on failure. Every later use
            // goes through ?., so a missing helper turns each reflective call into a no-op instead
            // of a crash.
            try {
                // Touch the object so it is initialised before it is reflected on
                val helper = VLAdobeHelper
                VLAdobeHelper::class
            } catch (e: Exception) {
                // Because lazy caches its result even when that result is null, this warning is
                // logged at most once, and later reads of kAdobeHelperClass return the cached null
                // without trying again.
                Log.w(TAG, "VLAdobeAnalytics extension not found")
                null
            } catch (e: LinkageError) {
                // A class that is absent at runtime can fail as NoClassDefFoundError, which
                // extends LinkageError rather than Exception and would escape the first catch. It
                // is handled the same way, producing null.
                Log.w(TAG, "VLAdobeAnalytics extension not found")
                null
            }
        }

        /**
         * This property is not lazy. It is computed when the companion is initialised, and that
         * forces kAdobeHelperClass to resolve at the same moment. objectInstance gives the
         * singleton of an object declaration, or null when the class is missing. The value is
         * passed as the receiver to each reflective call below.
         */
        val adobeHelperObjectInstance = kAdobeHelperClass?.objectInstance
    }

    /**
     * Set to true only by initialise and never reset in this class, so each instance reaches
     * loadAdobeSDK at most once. destroy does not clear it.
     */
    var isInitialized = false

    /**
     * Returns the whitelist of parameters that track forwards for an event. Any parameter not
     * listed is dropped before renaming. Every event without a branch falls to the empty list, so
     * playback events such as ADOBE_PLAY reach sendEvent with an empty map. A key that track later
     * reads with getValue must appear in that event's list. Otherwise the lookup throws and the
     * event is dropped.
     */
    private fun keysToKeep(events: Events): List<Parameters> {
        return when (events) {
            // The authentication-flow events share a base of page title, app, platform, network,
            // the four time fields, content hub and pass network. Each event then adds its own
            // flag parameter, here ADOBE_PROVIDER_LANDING.
            Events.PROVIDER_LANDING -> listOf(
                Parameters.PAGE_TITLE,
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.CONTENT_HUB,
                Parameters.ADOBE_PASS_NETWORK,
                Parameters.ADOBE_PROVIDER_LANDING
            )

            Events.OPEN_MVPD_SELECTOR -> listOf(
                Parameters.PAGE_TITLE,
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.CONTENT_HUB,
                Parameters.ADOBE_PASS_NETWORK,
                Parameters.ADOBE_OPEN_MVPD_SELECTOR
            )

            Events.CHOOSE_ALTERNATE_PROVIDER -> listOf(
                Parameters.PAGE_TITLE,
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.CONTENT_HUB,
                Parameters.ADOBE_PASS_NETWORK
            )

            // ADOBE_PASS_MVPD has to stay in this list, because track builds the PROVIDER_SIGN_IN
            // state name from the renamed "tve.passmvpd" value.
            Events.PROVIDER_SIGN_IN -> listOf(
                Parameters.PAGE_TITLE,
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.CONTENT_HUB,
                Parameters.ADOBE_PASS_NETWORK,
                Parameters.ADOBE_PASS_MVPD,
                Parameters.ADOBE_PROVIDER_SIGN_IN
            )

            // PAGE_TITLE is absent here and in the sign-out and authentication lists that follow.
            // Those events go to trackAction under their trackingEvents name, so track never reads
            // "tve.title" for them.
            Events.MVPD_SELECTED -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.CONTENT_HUB,
                Parameters.ADOBE_PASS_NETWORK,
                Parameters.ADOBE_PASS_MVPD,
                Parameters.ADOBE_MVPD_SELECTED
            )

            Events.TVE_USER_SIGN_OUT -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.CONTENT_HUB,
                Parameters.ADOBE_PASS_NETWORK,
                Parameters.ADOBE_AUTHENTICATION_STATUS
            )

            // USER_ID is forwarded only for the success events and AUTHORIZATION_FAIL.
            // parameterName sends it under the "tve.passguid" key.
            Events.TVE_AUTHENTICATION_SUCCESS -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.CONTENT_HUB,
                Parameters.ADOBE_PASS_NETWORK,
                Parameters.ADOBE_PASS_MVPD,
                Parameters.ADOBE_AUTHENTICATION_STATUS,
                Parameters.USER_ID,
                Parameters.ADOBE_TVE_AUTHENTICATION_SUCCESS
            )

            Events.TVE_AUTHENTICATION_FAIL -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.CONTENT_HUB,
                Parameters.ADOBE_PASS_NETWORK,
                Parameters.ADOBE_PASS_MVPD,
                Parameters.ADOBE_AUTHENTICATION_STATUS,
                Parameters.ADOBE_TVE_AUTHENTICATION_FAIL
            )

            Events.AUTHORIZATION_SUCCESS -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.CONTENT_HUB,
                Parameters.ADOBE_PASS_NETWORK,
                Parameters.ADOBE_PASS_MVPD,
                Parameters.ADOBE_AUTHORIZATION_STATUS,
                Parameters.USER_ID,
                Parameters.ADOBE_AUTHORIZATION_SUCCESS
            )

            Events.AUTHORIZATION_FAIL -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.CONTENT_HUB,
                Parameters.ADOBE_PASS_NETWORK,
                Parameters.ADOBE_PASS_MVPD,
                Parameters.ADOBE_AUTHORIZATION_STATUS,
                Parameters.USER_ID,
                Parameters.ADOBE_AUTHORIZATION_FAIL_TYPE,
                Parameters.ADOBE_AUTHORIZATION_FAIL
            )

            // SPLASH and FEATURED share one list. PAGE_TITLE must be present because both track
            // branches read "tve.title" with getValue, and the FEATURED branch also overwrites
            // CONTENT_HUB.
            Events.SPLASH, Events.FEATURED -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.PAGE_TITLE,
                Parameters.CONTENT_HUB,
                Parameters.ADOBE_REFERRER
            )

            // ADOBE_PAGE_STATE is required, since track reads "pageState" for the page name and
            // then removes it from the map it sends.
            Events.ADOBE_PAGE -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.PAGE_TITLE,
                Parameters.CONTENT_HUB,
                Parameters.ADOBE_REFERRER,
                Parameters.ADOBE_PAGE_STATE
            )

            // PROGRAM is required because the SHOWS state name embeds "tve.program".
            Events.SHOWS -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.PAGE_TITLE,
                Parameters.CONTENT_HUB,
                Parameters.PROGRAM,
                Parameters.ADOBE_REFERRER,
                Parameters.CONTENT_TYPE,
                Parameters.ENTITLEMENT_STATUS,
                Parameters.CONTENT_LENGTH,
                Parameters.CONTENT_ID
            )

            Events.SERIES -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.PAGE_TITLE,
                Parameters.CONTENT_HUB,
                Parameters.PROGRAM,
                Parameters.ADOBE_REFERRER,
                Parameters.CONTENT_TYPE
            )

            // SERIES_VIDEO needs PROGRAM, SEASON_NUMBER and EPISODE_NUMBER, because all three go
            // into the state name that track builds.
            Events.SERIES_VIDEO -> listOf(
                Parameters.MODULE,
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.PAGE_TITLE,
                Parameters.CONTENT_HUB,
                Parameters.PROGRAM,
                Parameters.EPISODE_NAME,
                Parameters.ADOBE_REFERRER,
                Parameters.CONTENT_TYPE,
                Parameters.ENTITLEMENT_STATUS,
                Parameters.SEASON_NUMBER,
                Parameters.EPISODE_NUMBER,
                Parameters.AIR_DATE,
                Parameters.CONTENT_LENGTH,
                Parameters.CONTENT_ID
            )

            Events.LINEAR_VIDEO_PLAYER -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.PAGE_TITLE,
                Parameters.CONTENT_HUB,
                Parameters.PROGRAM,
                Parameters.EPISODE_NAME,
                Parameters.CONTENT_ID,
                Parameters.CONTENT_LENGTH,
                Parameters.CONTENT_TYPE,
                Parameters.ENTITLEMENT_STATUS,
                Parameters.SEASON_NUMBER,
                Parameters.EPISODE_NUMBER,
                Parameters.AIR_DATE,
                Parameters.ADOBE_REFERRER
            )

            // SLE and FER page loads share one list. PROGRAM is required for both state names, and
            // the sport and league values are sent as "tve.sport" and "tve.league".
            Events.ADOBE_SLE_PAGE_LOAD, Events.ADOBE_FER_PAGE_LOAD -> listOf(
                Parameters.MODULE,
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.PAGE_TITLE,
                Parameters.CONTENT_HUB,
                Parameters.PROGRAM,
                Parameters.CONTENT_ID,
                Parameters.CONTENT_LENGTH,
                Parameters.CONTENT_TYPE,
                Parameters.ENTITLEMENT_STATUS,
                Parameters.AIR_DATE,
                Parameters.ADOBE_REFERRER,
                Parameters.ADOBE_TVE_SPORT,
                Parameters.ADOBE_TVE_LEAGUE
            )

            // The end-card lists keep PAGE_TITLE because track uses the lowercased "tve.title" as
            // the state or action name for all four end-card events.
            Events.ADOBE_PLAYER_END_CARD -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.PAGE_TITLE,
                Parameters.CONTENT_HUB,
                Parameters.PROGRAM,
                Parameters.EPISODE_NAME,
                Parameters.CONTENT_ID,
                Parameters.CONTENT_LENGTH,
                Parameters.CONTENT_TYPE,
                Parameters.ENTITLEMENT_STATUS,
                Parameters.SEASON_NUMBER,
                Parameters.EPISODE_NUMBER,
                Parameters.AIR_DATE,
                Parameters.ADOBE_END_CARD_TYPE,
                Parameters.ADOBE_END_CARD,
                Parameters.ADOBE_PAGE_STATE
            )

            Events.ADOBE_PLAYER_END_CARD_USER_PROMPT, Events.ADOBE_PLAYER_END_CARD_NO_USER_PROMPT ->
                listOf(
                    Parameters.APP_NAME,
                    Parameters.PLATFORM,
                    Parameters.NETWORK,
                    Parameters.MINUTE,
                    Parameters.HOUR,
                    Parameters.DAY_OF_WEEK,
                    Parameters.DATE,
                    Parameters.PAGE_TITLE,
                    Parameters.CONTENT_HUB,
                    Parameters.PROGRAM,
                    Parameters.EPISODE_NAME,
                    Parameters.CONTENT_ID,
                    Parameters.CONTENT_LENGTH,
                    Parameters.CONTENT_TYPE,
                    Parameters.ENTITLEMENT_STATUS,
                    Parameters.SEASON_NUMBER,
                    Parameters.EPISODE_NUMBER,
                    Parameters.AIR_DATE,
                    Parameters.ADOBE_END_CARD_TYPE,
                    Parameters.ADOBE_END_CARD_CUE_POINT,
                    Parameters.ADOBE_END_CARD_PROMPT,
                    Parameters.ADOBE_PAGE_STATE
                )

            Events.ADOBE_PLAYER_END_CARD_CLOSE -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.PAGE_TITLE,
                Parameters.CONTENT_HUB,
                Parameters.PROGRAM,
                Parameters.EPISODE_NAME,
                Parameters.CONTENT_ID,
                Parameters.CONTENT_LENGTH,
                Parameters.CONTENT_TYPE,
                Parameters.ENTITLEMENT_STATUS,
                Parameters.SEASON_NUMBER,
                Parameters.EPISODE_NUMBER,
                Parameters.AIR_DATE,
                Parameters.ADOBE_END_CARD_TYPE,
                Parameters.ADOBE_END_CARD_CUE_POINT,
                Parameters.ADOBE_END_CARD_CLOSE,
                Parameters.ADOBE_PAGE_STATE
            )

            Events.ADOBE_SEARCH -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.PAGE_TITLE,
                Parameters.CONTENT_HUB,
                Parameters.SEARCH_TERM,
                Parameters.ADOBE_REFERRER
            )

            Events.SEARCH_RESULTS_PAGE -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.PAGE_TITLE,
                Parameters.CONTENT_HUB,
                Parameters.SEARCH_TERM,
                Parameters.ADOBE_REFERRER
            )

            // ADOBE_LINK_DETAILS is forwarded only for the search click action, as
            // "tve.linkDetails".
            Events.ADOBE_SEARCH_CLICK -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.PAGE_TITLE,
                Parameters.CONTENT_HUB,
                Parameters.SEARCH_TERM,
                Parameters.ADOBE_REFERRER,
                Parameters.ADOBE_LINK_DETAILS
            )

            Events.ERROR -> listOf(
                Parameters.APP_NAME,
                Parameters.PLATFORM,
                Parameters.NETWORK,
                Parameters.MINUTE,
                Parameters.HOUR,
                Parameters.DAY_OF_WEEK,
                Parameters.DATE,
                Parameters.PAGE_TITLE,
                Parameters.CONTENT_HUB,
                Parameters.ERROR,
                Parameters.ADOBE_REFERRER
            )

            // ADOBE_VIDEO_LOAD forwards the largest set of parameters, including visitor and
            // report-suite identifiers. Keys such as "media.name" and "analytics.reportSuite" come
            // from parameterName and reach the helper's sendEvent unchanged apart from string
            // conversion.
            Events.ADOBE_VIDEO_LOAD -> listOf(
                Parameters.ADOBE_OVP,
                Parameters.PLAYER_NAME,
                Parameters.CONTENT_NAME,
                Parameters.CONTENT_ID,
                Parameters.ADOBE_PUBLISHER,
                Parameters.CONTENT_LENGTH,
                Parameters.CONTENT_TYPE,
                Parameters.ADOBE_VIDEO_APP,
                Parameters.ADOBE_APP_VERSION,
                Parameters.ADOBE_PLAYER_VERSION,
                Parameters.ADOBE_VIDEO_PLATFORM,
                Parameters.ADOBE_VIDEO_GUID,
                Parameters.ADOBE_VIDEO_PROGRAM,
                Parameters.ADOBE_VIDEO_SUBCATEGORY_1,
                Parameters.ADOBE_VIDEO_SUBCATEGORY_2,
                Parameters.SEASON_NUMBER,
                Parameters.EPISODE_NUMBER,
                Parameters.ADOBE_VIDEO_TITLE,
                Parameters.ADOBE_VIDEO_INITIATE,
                Parameters.DATE,
                Parameters.DAY_OF_WEEK,
                Parameters.HOUR,
                Parameters.MINUTE,
                Parameters.ADOBE_VIDEO_STATUS,
                Parameters.ADOBE_PASS_MVPD,
                Parameters.ADOBE_VIDEO_TMS_ID,
                Parameters.ADOBE_VIDEO_CLIP_TYPE,
                Parameters.ADOBE_VIDEO_SCREEN,
                Parameters.ADOBE_VIDEO_BROADCAST,
                Parameters.ADOBE_VIDEO_SPORT,
                Parameters.ADOBE_VIDEO_DOMAIN,
                Parameters.ADOBE_VIDEO_LEAGUE,
                Parameters.ADOBE_MEDIA_NETWORK,
                Parameters.ANALYTICS_VISITOR_ID,
                Parameters.ADOBE_VIDEO_DAYPART,
                Parameters.ADOBE_VIDEO_PLAYER_TECH,
                Parameters.ADOBE_VIDEO_CAST_SOURCE,
                Parameters.ADOBE_VIDEO_LANGUAGE,
                Parameters.ADOBE_VIDEO_PASS_GUID,
                Parameters.ADOBE_VIDEO_REQUESTOR_ID,
                Parameters.ADOBE_VIDEO_RESEARCH_TITLE,
                Parameters.MEDIA_TYPE,
                Parameters.AIR_DATE,
                Parameters.LOGGED_IN_STATUS,
                Parameters.EPISODE_NAME,
                Parameters.SHOW_NAME,
                Parameters.ADOBE_VIDEO_NETWORK,
                Parameters.ADOBE_VIDEO_CALL_SIGN,
                Parameters.ADOBE_RESUMED,
                Parameters.VISITOR_MARKETING_CLOUD_ORG_ID,
                Parameters.ANALYTICS_TRACKING_SERVER,
                Parameters.VISITOR_MARKETING_CLOUD_USER_ID,
                Parameters.ANALYTICS_REPORT_SUITE
            )

            // AD_START repeats most of the video-load metadata and adds the ad fields. Unlike
            // video load, it forwards no CONTENT_NAME, content id or visitor/report-suite keys.
            Events.ADOBE_AD_START -> listOf(
                Parameters.AD_ID,
                Parameters.AD_LENGTH,
                Parameters.AD_NAME,
                Parameters.AD_POSITION,
                Parameters.ADVERTISER,
                Parameters.AD_CREATIVE_ID,
                Parameters.ADOBE_AD_RESOLVER,
                Parameters.ADOBE_OVP,
                Parameters.PLAYER_NAME,
                Parameters.ADOBE_PUBLISHER,
                Parameters.ADOBE_VIDEO_APP,
                Parameters.ADOBE_APP_VERSION,
                Parameters.ADOBE_PLAYER_VERSION,
                Parameters.ADOBE_VIDEO_PLATFORM,
                Parameters.ADOBE_VIDEO_GUID,
                Parameters.ADOBE_VIDEO_PROGRAM,
                Parameters.ADOBE_VIDEO_SUBCATEGORY_1,
                Parameters.ADOBE_VIDEO_SUBCATEGORY_2,
                Parameters.SEASON_NUMBER,
                Parameters.EPISODE_NUMBER,
                Parameters.ADOBE_VIDEO_TITLE,
                Parameters.ADOBE_VIDEO_INITIATE,
                Parameters.DATE,
                Parameters.DAY_OF_WEEK,
                Parameters.HOUR,
                Parameters.MINUTE,
                Parameters.ADOBE_VIDEO_STATUS,
                Parameters.ADOBE_PASS_MVPD,
                Parameters.ADOBE_VIDEO_TMS_ID,
                Parameters.ADOBE_VIDEO_CLIP_TYPE,
                Parameters.ADOBE_VIDEO_SCREEN,
                Parameters.ADOBE_VIDEO_BROADCAST,
                Parameters.ADOBE_VIDEO_SPORT,
                Parameters.ADOBE_VIDEO_DOMAIN,
                Parameters.ADOBE_VIDEO_LEAGUE,
                Parameters.ADOBE_MEDIA_NETWORK,
                Parameters.ANALYTICS_VISITOR_ID,
                Parameters.ADOBE_VIDEO_DAYPART,
                Parameters.ADOBE_VIDEO_PLAYER_TECH,
                Parameters.ADOBE_VIDEO_CAST_SOURCE,
                Parameters.ADOBE_VIDEO_LANGUAGE,
                Parameters.ADOBE_VIDEO_PASS_GUID,
                Parameters.ADOBE_VIDEO_REQUESTOR_ID,
                Parameters.ADOBE_VIDEO_RESEARCH_TITLE,
                Parameters.AIR_DATE,
                Parameters.LOGGED_IN_STATUS,
                Parameters.EPISODE_NAME,
                Parameters.SHOW_NAME,
                Parameters.ADOBE_VIDEO_NETWORK,
                Parameters.ADOBE_VIDEO_CALL_SIGN,
            )

            // Only the pod position, pod offset and ad name are kept for an ad break start, sent
            // as "media.ad.podPosition", "media.ad.podSecond" and "media.ad.name".
            Events.ADOBE_AD_BREAK_START -> listOf(
                Parameters.ADOBE_AD_POD_POSITION,
                Parameters.ADOBE_AD_POD_OFFSET,
                Parameters.AD_NAME
            )

            // CHAPTER_START sends the four chapter fields, followed by the same video metadata
            // block that AD_START uses.
            Events.ADOBE_CHAPTER_START -> listOf(
                Parameters.ADOBE_CHAPTER_NAME,
                Parameters.ADOBE_CHAPTER_POSITION,
                Parameters.ADOBE_CHAPTER_LENGTH,
                Parameters.ADOBE_CHAPTER_OFFSET,
                Parameters.ADOBE_OVP,
                Parameters.PLAYER_NAME,
                Parameters.ADOBE_PUBLISHER,
                Parameters.ADOBE_VIDEO_APP,
                Parameters.ADOBE_APP_VERSION,
                Parameters.ADOBE_PLAYER_VERSION,
                Parameters.ADOBE_VIDEO_PLATFORM,
                Parameters.ADOBE_VIDEO_GUID,
                Parameters.ADOBE_VIDEO_PROGRAM,
                Parameters.ADOBE_VIDEO_SUBCATEGORY_1,
                Parameters.ADOBE_VIDEO_SUBCATEGORY_2,
                Parameters.SEASON_NUMBER,
                Parameters.EPISODE_NUMBER,
                Parameters.ADOBE_VIDEO_TITLE,
                Parameters.ADOBE_VIDEO_INITIATE,
                Parameters.DATE,
                Parameters.DAY_OF_WEEK,
                Parameters.HOUR,
                Parameters.MINUTE,
                Parameters.ADOBE_VIDEO_STATUS,
                Parameters.ADOBE_PASS_MVPD,
                Parameters.ADOBE_VIDEO_TMS_ID,
                Parameters.ADOBE_VIDEO_CLIP_TYPE,
                Parameters.ADOBE_VIDEO_SCREEN,
                Parameters.ADOBE_VIDEO_BROADCAST,
                Parameters.ADOBE_VIDEO_SPORT,
                Parameters.ADOBE_VIDEO_DOMAIN,
                Parameters.ADOBE_VIDEO_LEAGUE,
                Parameters.ADOBE_MEDIA_NETWORK,
                Parameters.ANALYTICS_VISITOR_ID,
                Parameters.ADOBE_VIDEO_DAYPART,
                Parameters.ADOBE_VIDEO_PLAYER_TECH,
                Parameters.ADOBE_VIDEO_CAST_SOURCE,
                Parameters.ADOBE_VIDEO_LANGUAGE,
                Parameters.ADOBE_VIDEO_PASS_GUID,
                Parameters.ADOBE_VIDEO_REQUESTOR_ID,
                Parameters.ADOBE_VIDEO_RESEARCH_TITLE,
                Parameters.AIR_DATE,
                Parameters.LOGGED_IN_STATUS,
                Parameters.EPISODE_NAME,
                Parameters.SHOW_NAME,
                Parameters.ADOBE_VIDEO_NETWORK,
                Parameters.ADOBE_VIDEO_CALL_SIGN,
            )

            // Playhead updates carry only the playback position, sent as "videoposition". For
            // example, a CONTENT_POSITION of 42 is sent as "videoposition" to "42".
            Events.ADOBE_PLAYHEAD_UPDATE -> listOf(
                Parameters.CONTENT_POSITION
            )

            else -> listOf()
        }
    }


    /**
     * Renames each kept parameter to the key the helper receives. A kept parameter with no entry
     * here is silently dropped in track. track also looks several of these strings up by literal
     * value ("tve.title", "tve.program", "tve.season", "tve.epnumber", "tve.passmvpd",
     * "tve.contenthub", "pageState"), so changing one of those values without changing track
     * breaks those branches.
     */
    override val parameterName: Map<Parameters, String> = mapOf(
        Parameters.PAGE_TITLE to "tve.title",
        Parameters.APP_NAME to "tve.app",
        Parameters.PLATFORM to "tve.platform",
        Parameters.NETWORK to "tve.network",
        Parameters.MINUTE to "tve.minute",
        Parameters.HOUR to "tve.hour",
        Parameters.DAY_OF_WEEK to "tve.day",
        Parameters.DATE to "tve.date",
        Parameters.CONTENT_HUB to "tve.contenthub",
        Parameters.ADOBE_PASS_NETWORK to "tve.passnetwork",
        Parameters.ADOBE_PASS_MVPD to "tve.passmvpd",
        Parameters.ADOBE_AUTHENTICATION_STATUS to "tve.passauthen",
        Parameters.ADOBE_AUTHORIZATION_STATUS to "tve.passauthorize",
        Parameters.USER_ID to "tve.passguid",
        Parameters.ADOBE_AUTHORIZATION_FAIL_TYPE to "tve.fail",
        Parameters.MODULE to "tve.module",
        Parameters.PROGRAM to "tve.program",
        Parameters.EPISODE_NAME to "tve.episodetitle",
        Parameters.CONTENT_ID to "tve.videoid",
        Parameters.CONTENT_LENGTH to "tve.length",
        Parameters.CONTENT_TYPE to "tve.videocontent",
        Parameters.ENTITLEMENT_STATUS to "tve.videostatus",
        Parameters.SEASON_NUMBER to "tve.season",
        Parameters.EPISODE_NUMBER to "tve.epnumber",
        Parameters.AIR_DATE to "tve.airdate",
        Parameters.ADOBE_TVE_SPORT to "tve.sport",
        Parameters.ADOBE_TVE_LEAGUE to "tve.league",
        Parameters.SEARCH_TERM to "tve.searchterm",
        Parameters.ADOBE_LINK_DETAILS to "tve.linkDetails",
        Parameters.ERROR to "tve.error",
        Parameters.ADOBE_END_CARD_TYPE to "tve.endcardtype",
        Parameters.ADOBE_END_CARD_CUE_POINT to "tve.endcardcue",
        Parameters.ADOBE_REFERRER to "tve.referrer",
        Parameters.LOGGED_IN_STATUS to "isUserLoggedIn",
        Parameters.SHOW_NAME to "media.show",
        Parameters.CONTENT_NAME to "media.name",
        Parameters.MEDIA_TYPE to "media.streamType",
        Parameters.CAMPAIGN_SOURCE to "campaign",
        Parameters.ADVERTISER to "media.ad.advertiser",
        Parameters.AD_NAME to "media.ad.name",
        Parameters.AD_POSITION to "ad.position",
        Parameters.AD_ID to "media.ad.id",
        Parameters.AD_LENGTH to "media.ad.length",
        Parameters.CONTENT_POSITION to "videoposition",
        Parameters.PLAYER_NAME to "media.playerName",
        Parameters.ADOBE_CHAPTER_LENGTH to "media.chapter.length",
        Parameters.ADOBE_CHAPTER_NAME to "media.chapter.friendlyName",
        Parameters.ADOBE_CHAPTER_POSITION to "media.chapter.index",
        Parameters.ADOBE_CHAPTER_OFFSET to "media.chapter.offset",
        Parameters.ADOBE_AD_POD_POSITION to "media.ad.podPosition",
        Parameters.ADOBE_AD_POD_OFFSET to "media.ad.podSecond",
        Parameters.AD_CREATIVE_ID to "media.ad.creativeId",
        Parameters.ADOBE_OVP to "ovp",
        Parameters.ADOBE_PUBLISHER to "publisher",
        Parameters.ADOBE_VIDEO_APP to "videoapp",
        Parameters.ADOBE_APP_VERSION to "appVersion",
        Parameters.ADOBE_PLAYER_VERSION to "playerVersion",
        Parameters.ADOBE_VIDEO_PLATFORM to "videoplatform",
        Parameters.ADOBE_VIDEO_GUID to "videoguid",
        Parameters.ADOBE_VIDEO_SUBCATEGORY_1 to "videosubcat1",
        Parameters.ADOBE_VIDEO_SUBCATEGORY_2 to "videosubcat2",
        Parameters.ADOBE_VIDEO_NETWORK to "videonetwork",
        Parameters.ADOBE_VIDEO_PROGRAM to "videoprogram",
        Parameters.ADOBE_VIDEO_TITLE to "videotitle",
        Parameters.ADOBE_VIDEO_INITIATE to "videoinitiate",
        Parameters.ADOBE_VIDEO_STATUS to "videostatus",
        Parameters.ADOBE_VIDEO_TMS_ID to "videotmsid",
        Parameters.ADOBE_VIDEO_DAYPART to "videodaypart",
        Parameters.ADOBE_VIDEO_CLIP_TYPE to "videocliptype",
        Parameters.ADOBE_VIDEO_SCREEN to "videoscreen",
        Parameters.ADOBE_VIDEO_BROADCAST to "videobroadcast",
        Parameters.ADOBE_MEDIA_NETWORK to "media.network",
        Parameters.ANALYTICS_VISITOR_ID to "analytics.visitorid",
        Parameters.ADOBE_VIDEO_SPORT to "videosport",
        Parameters.ADOBE_VIDEO_DOMAIN to "videodomain",
        Parameters.ADOBE_VIDEO_LEAGUE to "videoleague",
        Parameters.ADOBE_VIDEO_PLAYER_TECH to "videoplayertech",
        Parameters.ADOBE_VIDEO_CAST_SOURCE to "videocastsource",
        Parameters.ADOBE_VIDEO_LANGUAGE to "videolanguage",
        Parameters.ADOBE_VIDEO_PASS_GUID to "videopassguid",
        Parameters.ADOBE_VIDEO_REQUESTOR_ID to "videorequestorid",
        Parameters.ADOBE_VIDEO_RESEARCH_TITLE to "videoresearchtitle",
        Parameters.ADOBE_AD_RESOLVER to "resolver",
        Parameters.ADOBE_VIDEO_CALL_SIGN to "videocallsign",
        Parameters.ADOBE_END_CARD to "tve.endcard",
        Parameters.ADOBE_END_CARD_PROMPT to "tve.endcardprompt",
        Parameters.ADOBE_END_CARD_CLOSE to "tve.endcardclose",
        Parameters.ADOBE_PROVIDER_LANDING to "tve.passlanding",
        Parameters.ADOBE_OPEN_MVPD_SELECTOR to "tve.passmvpdselector",
        Parameters.ADOBE_PROVIDER_SIGN_IN to "tve.passsignin",
        Parameters.ADOBE_MVPD_SELECTED to "tve.passselected",
        Parameters.ADOBE_TVE_AUTHENTICATION_SUCCESS to "tve.passauthensuccess",
        Parameters.ADOBE_TVE_AUTHENTICATION_FAIL to "tve.passauthenfail",
        Parameters.ADOBE_AUTHORIZATION_SUCCESS to "tve.passauthorizesuccess",
        Parameters.ADOBE_AUTHORIZATION_FAIL to "tve.passauthorizefail",
        Parameters.ADOBE_PAGE_STATE to "pageState",
        Parameters.ADOBE_RESUMED to "resumed",
        Parameters.VISITOR_MARKETING_CLOUD_ORG_ID to "visitor.marketingCloudOrgId",
        Parameters.ANALYTICS_TRACKING_SERVER to "analytics.trackingServer",
        Parameters.VISITOR_MARKETING_CLOUD_USER_ID to "visitor.marketingCloudUserId",
        Parameters.ANALYTICS_REPORT_SUITE to "analytics.reportSuite"
    )

    /**
     * Gives the name passed to the helper for events routed by name, and its key set decides
     * shouldTrack. track logs with getValue on this map before dispatching, so an event missing
     * from it throws there and is never sent.
     */
    override val trackingEvents: Map<Events, String> = mapOf(
        Events.PROVIDER_LANDING to "Provider Landing",
        Events.OPEN_MVPD_SELECTOR to "Open MVPD Selector",
        Events.CHOOSE_ALTERNATE_PROVIDER to "Choose Alternate Provider",
        Events.PROVIDER_SIGN_IN to "Provider Sign-In",
        Events.MVPD_SELECTED to "Adobe Pass:MVPD Selected",
        Events.TVE_USER_SIGN_OUT to "Adobe Pass:Authenticate:Deactivate",
        Events.TVE_AUTHENTICATION_SUCCESS to "Adobe Pass:Authenticate:Success",
        Events.TVE_AUTHENTICATION_FAIL to "Adobe Pass:Authenticate:Fail",
        Events.AUTHORIZATION_SUCCESS to "Adobe Pass:Authorize:Success",
        Events.AUTHORIZATION_FAIL to "Adobe Pass:Authorize:Fail",
        Events.SPLASH to "SPLASH",
        Events.FEATURED to "FEATURED",
        Events.SHOWS to "SHOWS",
        Events.SERIES to "SERIES",
        Events.SERIES_VIDEO to "SERIES:VIDEO DETAILS",
        Events.LINEAR_VIDEO_PLAYER to "LINEAR VIDEO PLAYER",
        Events.ADOBE_SEARCH to "SEARCH",
        Events.SEARCH_RESULTS_PAGE to "SEARCH:SEARCH RESULTS",
        Events.ADOBE_SEARCH_CLICK to "SEARCH CLICK",
        Events.ERROR to "ERROR",
        Events.ADOBE_PAGE to "pageName",
        Events.ADOBE_SLE_PAGE_LOAD to "SLE Page Load",
        Events.ADOBE_FER_PAGE_LOAD to "FER Page Load",
        Events.ADOBE_PLAYER_END_CARD to "VIDEO PLAYER:END CARD",
        Events.ADOBE_PLAYER_END_CARD_USER_PROMPT to "VIDEO PLAYER:END CARD:USER PROMPT",
        Events.ADOBE_PLAYER_END_CARD_NO_USER_PROMPT to "VIDEO PLAYER:END CARD:NO USER PROMPT",
        Events.ADOBE_PLAYER_END_CARD_CLOSE to "VIDEO PLAYER:END CARD:CLOSE",
        Events.ADOBE_VIDEO_LOAD to "video_load",
        Events.ADOBE_VIDEO_UNLOAD to "video_unload",
        Events.ADOBE_PLAY to "play",
        Events.ADOBE_PAUSE to "pause",
        Events.ADOBE_SEEK_START to "seek_start",
        Events.ADOBE_SEEK_COMPLETE to "seek_complete",
        Events.ADOBE_BUFFER_START to "buffer_start",
        Events.ADOBE_BUFFER_COMPLETE to "buffer_complete",
        Events.ADOBE_AD_START to "ad_start",
        Events.ADOBE_AD_COMPLETE to "ad_complete",
        Events.ADOBE_AD_BREAK_START to "ad_break_start",
        Events.ADOBE_AD_BREAK_COMPLETE to "ad_break_complete",
        Events.ADOBE_CHAPTER_START to "chapter_start",
        Events.ADOBE_CHAPTER_COMPLETE to "chapter_complete",
        Events.ADOBE_COMPLETE to "complete",
        Events.ADOBE_PLAYHEAD_UPDATE to "playhead_update",
        Events.ADOBE_PLAYER_STATE_MUTE_START to "player_state_mute_start",
        Events.ADOBE_PLAYER_STATE_MUTE_END to "player_state_mute_end",
    )


    /**
     * Marks the instance as initialised before the SDK load runs, so a load that fails or finds no
     * helper is not retried by later calls on this instance.
     */
    override fun initialise() {
        if (isInitialized) return

        isInitialized = true
        loadAdobeSDK(context, environmentId, mobilePrivacyStatus, isDebug)
    }

    /**
     * True exactly for the events with a name in trackingEvents. Those are the only events for
     * which track gets past its first getValue.
     */
    override fun shouldTrack(events: Events): Boolean {
        return trackingEvents.containsKey(events)
    }

    /**
     * Runs the whole filter, rename, stringify and dispatch pipeline inside one try. A missing
     * key, a helper failure or an event that cannot be routed never propagates to the caller and
     * only prints a stack trace. authToken is not read here.
     */
    override fun track(events: Events, parameters: Map<Parameters, Any>, authToken: String?) {
        try {
            // keysToKeep(events) is evaluated for each key that is tested. Parameters absent from
            // the event's whitelist are removed here, before any renaming.
            val filteredParams = parameters.filterKeys { it in keysToKeep(events) }

            // Parameters with no parameterName entry vanish through mapNotNull. The pairs are
            // rebuilt into a map keyed by Adobe key names, for example PROGRAM to "Foo" becomes
            // "tve.program" to "Foo".
            val firebaseParams = filteredParams.mapNotNull { parameterName[it.key]?.let { key -> key to it.value } }.toMap()

            // Empty strings are replaced with "N/A" and every other value is turned into a string
            // with toString, so the maps handed to the helper hold only non-empty strings. For
            // example, a PAGE_TITLE of "" becomes "N/A", and a SEASON_NUMBER of 3 becomes "3". The
            // map is mutable because some branches below overwrite entries.
            val stringEncoded = firebaseParams.mapValues { (_, value) ->
                when (value) {
                    is String -> value.takeIf { it.isNotEmpty() } ?: "N/A"
                    else -> value.toString()
                }
            }.toMutableMap()

            // getValue here throws NoSuchElementException for any event absent from
            // trackingEvents. The catch at the end of track handles it, and nothing is sent.
            Log.d(TAG, "Adobe sendEvent ${trackingEvents.getValue(events)} ${events.name}")

            // Page views go to trackState, user interactions to trackAction, and media lifecycle
            // events to sendEvent. Several branches read required keys with getValue, and any key
            // that was not supplied or was filtered out aborts the event through the outer catch.
            when (events) {
                // The state name is the lowercased title, for example a PAGE_TITLE of "Search
                // Results" gives the state "search results". The map itself keeps the title's
                // original case.
                Events.SPLASH,
                Events.ADOBE_SEARCH,
                Events.SEARCH_RESULTS_PAGE,
                Events.ERROR ->
                    trackState(
                        stringEncoded.getValue("tve.title").lowercase(),
                        stringEncoded
                    )

                // FEATURED pages get a "global:" prefix and a derived content hub. For example,
                // the title "Movies" becomes tableName "movies", which sets "tve.title" and the
                // state name to "global:movies" and "tve.contenthub" to "movies".
                Events.FEATURED -> {
                    val tableName = stringEncoded.getValue("tve.title").lowercase()

                    // "search" and "live" end track at once through return, so no event is sent
                    // for them. "browse" is renamed, giving "global:shows:all" with content hub
                    // "shows". Any other title passes through as its lowercased form.
                    val mappedTiles = when (tableName) {
                        // These pages are not tracked as featured pages
                        "search", "live" -> return
                        "browse" -> "shows:all"
                        else -> tableName
                    }

                    // mappedTiles is already lowercase, so these lowercase calls leave the value
                    // unchanged. The title sent in the map and the state name are always the same
                    // string.
                    stringEncoded["tve.title"] = "global:$mappedTiles".lowercase()
                    if (mappedTiles == "shows:all") {
                        stringEncoded["tve.contenthub"] = "shows"
                    } else {
                        stringEncoded["tve.contenthub"] = mappedTiles.lowercase()
                    }
                    trackState(
                        "global:$mappedTiles".lowercase(),
                        stringEncoded
                    )
                }

                // The page name comes from "pageState" without lowercasing. For example,
                // "Schedule" gives the state "global:Schedule", and an empty page state gives
                // "global:N/A" because of the earlier "N/A" substitution. The copy lets
                // "pageState" be removed from what is sent while "tve.title" is overwritten with
                // the same name.
                Events.ADOBE_PAGE -> run {
                    val pageName = stringEncoded.getValue("pageState")
                    val params = stringEncoded.toMutableMap()
                    params.remove("pageState")
                    params["tve.title"] = "global:$pageName"

                    trackState(
                        "global:$pageName",
                        params
                    )
                }


                // The state name embeds the program as supplied, with no lowercasing. For example,
                // the program "Foo" gives "global:movies:Foo".
                Events.SHOWS ->
                    trackState(
                        "global:movies:${stringEncoded.getValue("tve.program")}",
                        stringEncoded
                    )

                Events.SERIES -> {
                    trackState(
                        "global:shows:${stringEncoded.getValue("tve.program")}",
                        stringEncoded
                    )
                }

                // The program, season and episode number are joined with colons. For example,
                // program "Foo", season 2 and episode 5 give "global:shows:Foo:2:5". A missing one
                // of the three keys aborts the event through getValue.
                Events.SERIES_VIDEO -> {
                    trackState(
                        "global:shows:${stringEncoded.getValue("tve.program")}:" +
                                "${stringEncoded.getValue("tve.season")}:${stringEncoded.getValue("tve.epnumber")}",
                        stringEncoded
                    )
                }

                // Linear player views always use the fixed state name "global:live", whatever
                // title was passed in.
                Events.LINEAR_VIDEO_PLAYER ->
                    trackState(
                        "global:live",
                        stringEncoded
                    )

                // SLE and FER page loads differ only in prefix. The program "Foo" gives
                // "global:live:Foo" here and "global:fer:Foo" in the next branch.
                Events.ADOBE_SLE_PAGE_LOAD ->
                    trackState(
                        "global:live:${stringEncoded.getValue("tve.program")}",
                        stringEncoded
                    )

                Events.ADOBE_FER_PAGE_LOAD -> {
                    trackState(
                        "global:fer:${stringEncoded.getValue("tve.program")}",
                        stringEncoded
                    )
                }

                Events.ADOBE_PLAYER_END_CARD ->
                    trackState(
                        stringEncoded.getValue("tve.title").lowercase(),
                        stringEncoded
                    )

                // The prompt, no-prompt and close end-card events are sent as actions, not states.
                // Each uses the lowercased "tve.title", while the plain end-card view above is
                // sent as a state.
                Events.ADOBE_PLAYER_END_CARD_USER_PROMPT, Events.ADOBE_PLAYER_END_CARD_NO_USER_PROMPT, Events.ADOBE_PLAYER_END_CARD_CLOSE ->
                    trackAction(
                        stringEncoded.getValue("tve.title").lowercase(),
                        stringEncoded
                    )

                // These three states use the display name from trackingEvents, such as "Provider
                // Landing", as the state name. "tve.title" is sent in the map but is not used for
                // naming.
                Events.PROVIDER_LANDING, Events.OPEN_MVPD_SELECTOR, Events.CHOOSE_ALTERNATE_PROVIDER ->
                    trackState(
                        trackingEvents.getValue(events),
                        stringEncoded
                    )

                Events.ADOBE_SEARCH_CLICK ->
                    trackAction(
                        stringEncoded.getValue("tve.title").lowercase(),
                        stringEncoded
                    )

                // The state name is the event's display name joined to the provider value. For
                // example, a pass MVPD of "ProviderX" gives "Provider Sign-In:ProviderX". The same
                // string replaces "tve.title" in the map, so the title and the state name match.
                Events.PROVIDER_SIGN_IN -> {
                    val actualEvent =
                        "${trackingEvents.getValue(events)}:${stringEncoded.getValue("tve.passmvpd")}"
                    stringEncoded["tve.title"] = actualEvent
                    trackState(
                        actualEvent,
                        stringEncoded
                    )
                }

                Events.MVPD_SELECTED -> {
                    trackAction(
                        trackingEvents.getValue(events),
                        stringEncoded
                    )
                }

                // Sign-out and the authentication and authorization outcomes are actions named by
                // trackingEvents, such as "Adobe Pass:Authorize:Fail". Their maps carry the status
                // and, where listed, the failure type.
                Events.TVE_USER_SIGN_OUT,
                Events.TVE_AUTHENTICATION_SUCCESS,
                Events.TVE_AUTHENTICATION_FAIL,
                Events.AUTHORIZATION_SUCCESS,
                Events.AUTHORIZATION_FAIL ->
                    trackAction(
                        trackingEvents.getValue(events),
                        stringEncoded
                    )

                // Media events go to sendEvent under their snake_case names from trackingEvents.
                // Only load, ad start, ad break start, chapter start and playhead update have
                // whitelists, so the other media events send an empty map.
                Events.ADOBE_VIDEO_LOAD,
                Events.ADOBE_AD_START,
                Events.ADOBE_AD_BREAK_START,
                Events.ADOBE_CHAPTER_START,
                Events.ADOBE_PLAYHEAD_UPDATE,
                Events.ADOBE_VIDEO_UNLOAD,
                Events.ADOBE_PLAY,
                Events.ADOBE_PAUSE,
                Events.ADOBE_SEEK_START,
                Events.ADOBE_SEEK_COMPLETE,
                Events.ADOBE_BUFFER_START,
                Events.ADOBE_BUFFER_COMPLETE,
                Events.ADOBE_AD_COMPLETE,
                Events.ADOBE_AD_BREAK_COMPLETE,
                Events.ADOBE_CHAPTER_COMPLETE,
                Events.ADOBE_COMPLETE,
                Events.ADOBE_PLAYER_STATE_MUTE_START,
                Events.ADOBE_PLAYER_STATE_MUTE_END ->
                    sendEvent(
                        trackingEvents.getValue(events),
                        stringEncoded
                    )

                else -> Log.d(TAG, "Unhandled event: ${events.name}")
            }
        } catch (e: Exception) {
            // Every exception raised inside the try, including failed getValue lookups, ends here.
            // track then returns normally, and the event is lost with only a printed stack trace.
            e.printStackTrace()
        }
    }


    /**
     * Only logs. User properties are not forwarded to the helper.
     */
    override fun setUser(firebaseUserProperties: Map<UserProperties, String>) {
        Log.d(TAG, "setUser Not yet implemented")
        return
    }

    /**
     * Only logs and returns, leaving the helper untouched.
     */
    override fun unsetUser(firebaseUserProperties: Map<UserProperties, String>) {
        Log.d(TAG, "unsetUser Not yet implemented")
        return
    }

    /**
     * Only logs. The token is not stored or forwarded.
     */
    override fun updateFirebaseToken(token: String) {
        Log.d(TAG, "updateFirebaseToken Not yet implemented")
        return
    }

    /**
     * Finds the helper's first member named initAdobeSDK and calls it with the singleton as
     * receiver, followed by context, environment id, privacy flag and debug flag in that order.
     * When the helper class is missing, func is null and only the lookup is logged.
     */
    private fun loadAdobeSDK(
        context: Context,
        environmentId: String,
        mobilePrivacyStatus: Boolean,
        isDebug: Boolean
    ) {
        // The lookup matches on name only, so a different parameter list on the helper's
        // initAdobeSDK only shows up as an exception from call, which is logged below.
        val func = kAdobeHelperClass?.members
            ?.firstOrNull { it.name == "initAdobeSDK" }

        Log.d(TAG, "Function initAdobeSDK  $func")

        func?.apply {
            try {
                call(
                    adobeHelperObjectInstance,
                    context,
                    environmentId,
                    mobilePrivacyStatus,
                    isDebug
                )
            } catch (e: Exception) {
                // Exceptions from the reflective call are logged and not rethrown. initialise has
                // already set isInitialized, so the load is not attempted again.
                Log.e(TAG, "Error in calling initAdobeSDK via reflection: ${e.message}")
            }
        }
    }

    /**
     * The trackState and trackAction helpers below follow the same pattern. Each finds the first
     * helper member with the matching name on every call, then invokes it with the singleton
     * receiver, the event name and the string map. A missing helper skips the call, and any
     * Exception from the call is only logged.
     */
    private fun sendEvent(eventName: String, dataMap: Map<String, Any>) {
        Log.d(TAG, "Adobe sendEvent $eventName $dataMap")

        // The member list is scanned again on each event; the result is not cached between calls.
        val func = kAdobeHelperClass?.members
            ?.firstOrNull { it.name == "sendEvent" }

        func?.apply {
            Log.d(TAG, "Function sendEvent  $this")
            try {
                call(
                    adobeHelperObjectInstance,
                    eventName,
                    dataMap
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling sendEvent via reflection: ${e.message}")
            }
        }
    }

    /**
     * Used for user interactions: end-card prompts and closes, search clicks, MVPD selection, and
     * sign-in outcomes.
     */
    private fun trackAction(eventName: String, dataMap: Map<String, Any>) {
        Log.d(TAG, "Adobe trackAction $eventName $dataMap")

        val func = kAdobeHelperClass?.members
            ?.firstOrNull { it.name == "trackAction" }

        func?.apply {
            Log.d(TAG, "Function trackAction  $this")
            try {
                call(
                    adobeHelperObjectInstance,
                    eventName,
                    dataMap
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling trackAction via reflection: ${e.message}")
            }
        }
    }

    /**
     * Used for page views. eventName is the page name built in track, for example
     * "global:shows:Foo:2:5".
     */
    private fun trackState(eventName: String, dataMap: Map<String, Any>) {
        Log.d(TAG, "Adobe trackState $eventName $dataMap")

        val func = kAdobeHelperClass?.members
            ?.firstOrNull { it.name == "trackState" }

        func?.apply {
            Log.d(TAG, "Function trackState  $this")
            try {
                call(
                    adobeHelperObjectInstance,
                    eventName,
                    dataMap
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling trackState via reflection: ${e.message}")
            }
        }
    }

    /**
     * Not part of the overridden interface members. It forwards to the helper's destroy with only
     * the singleton as receiver, and leaves isInitialized and the cached companion lookups
     * unchanged.
     */
    fun destroy() {
        val func = kAdobeHelperClass?.members
            ?.firstOrNull { it.name == "destroy" }

        Log.d(TAG, "Function destroy  $func")

        func?.apply {
            try {
                call(
                    adobeHelperObjectInstance,
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error in calling destroy via reflection: ${e.message}")
            }
        }
    }
}
