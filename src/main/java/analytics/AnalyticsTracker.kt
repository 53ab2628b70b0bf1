/*
 * Routes each analytics event to one of three back ends chosen when the object is built: an Adobe
 * helper, an Amplitude manager, or a list of other trackers. Each public constructor fills only
 * its own route's fields and leaves the other routes null, and track() checks those fields in a
 * fixed order, so whichever route is set decides the path. The Adobe path sends action-like events
 * as a named action with a parameter map through MobileCore.trackAction, and page loads as a page
 * state through trackState. The Amplitude path sends only page loads, as a screen view of the
 * event's extras. The list path adds platform and app-version params and re-sends the event to
 * each tracker; the file-level suppression allows the internal stdlib map-sizing helpers used
 * below.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package analytics

import tasks.MultiTaskHelper
import app.credentials.AmplitudeCredentials
import amplitudeevents.ScreenViewProperties
import app.util7.CommonUtils2
import config.AppConfig
import app.cache.db.ConsentDispatcher
import app.media.AnalyticsEvent
import app.media.AnalyticsKey
import events.AuthenticationFailed
import events.AuthenticationSucceeded
import events.AuthorizationFailed
import events.AuthorizationSucceeded
import app.media.AudioCastAction
import events.ContentInteraction
import events.DetailedAction
import app.media.ModalAction
import events.ModalPositionClick
import app.media.MvpdAuthAction
import events.NavigationBarClick
import events.MvpdAuthStep
import app.media.MuteChange
import app.media.PageLoadEvent
import app.media.Param
import events.ProviderSelected
import events.ShareInteraction
import events.UserInteraction
import app.media.VideoAction
import app.flags.RemoteConfigManager
import kotlin.collections.collectionSizeOrDefault
import kotlin.collections.mapCapacity
import timeformats.TimeFormatsProvider
import tracking.AnalyticsTracker as AnalyticsTrackerInterface

import com.adobe.marketing.mobile.MobileCore

/**
 * Forwards analytics events to the configured trackers.
 */
class AnalyticsTracker private constructor(
    private val mAdobe: MultiTaskHelper?,
    private val mAmplitude: AmplitudeManager?,
    private val mRemoteConfigManager: RemoteConfigManager?,
    private val mAllTrackers: List<AnalyticsTrackerInterface>?,
    private val mAppConfig: AppConfig?
) : AnalyticsTrackerInterface {

    /**
     * Adobe route. The remote-config manager is required because trackAdobe reads a disable flag
     * from it before every event.
     */
    constructor(
        pAdobe: MultiTaskHelper,
        appConfigLoader: RemoteConfigManager
    ) : this(pAdobe, null, appConfigLoader, null, null)

    // The amplitude config is accepted but not used by this tracker.
    constructor(
        pAmplitude: AmplitudeManager,
        pAmplitudeConfig: AmplitudeCredentials,
        appConfigLoader: RemoteConfigManager
    ) : this(null, pAmplitude, appConfigLoader, null, null)

    /**
     * List route. mAppConfig supplies the version name that trackAll appends, and is
     * force-unwrapped there, so both arguments must come together.
     */
    constructor(
        pAllTrackers: List<AnalyticsTrackerInterface>,
        pAppConfig: AppConfig
    ) : this(null, null, null, pAllTrackers, pAppConfig)

    /** Whether a purchase is in progress: the purchase flow sets it; MainActivity keeps PiP playback only while none is. */
    val purchaseInProgress = kotlinx.coroutines.flow.MutableStateFlow(false)

    /**
     * Adobe takes priority over Amplitude, and both over the list. With the public constructors
     * only one route is set, so the else branch runs only for the list constructor, where
     * mAllTrackers is non-null.
     */
    override fun track(event: AnalyticsEvent) {
        if (mAdobe != null) {
            trackAdobe(event)
        } else if (mAmplitude != null) {
            trackAmplitude(event)
        } else {
            trackAll(event)
        }
    }

    private fun trackAdobe(event: AnalyticsEvent) {
        // When the flag is true the event is dropped before any params are built. Events matching
        // neither branch of the when below also send nothing.
        if (mRemoteConfigManager!!.appConfigRepository.remoteConfig.getBoolean("is_adobe_sdk_disabled")) return

        val eventType = event.type

        // Declared without a value. Each sending branch assigns it exactly once before the call to
        // MobileCore.
        val result: Map<String, String>
        when (eventType) {
            is UserInteraction, is NavigationBarClick, is ModalAction, is MvpdAuthAction,
            is NewsletterAction, is ContentInteraction, is ShareInteraction, is DetailedAction,
            is VideoAction, is AudioCastAction -> {
                val actionParams = mAdobe!!.actionParams
                // An explicit PAGE_EVENT param wins, and the type-based name is built only when it
                // is absent. Example: NavigationBarClick on screen "home" with no page event gives
                // "navigation bar click:home".
                val clickEvent = event.findParamValue(AnalyticsKey.PAGE_EVENT) ?: run {
                    // A missing screen name becomes an empty string, so the text still builds, for
                    // example "navigation bar click:".
                    val screenName = event.findParamValue(AnalyticsKey.SCREEN_NAME) ?: ""
                    val position = event.findParamValue(AnalyticsKey.POSITION)
                    when (eventType) {
                        is NavigationBarClick -> "navigation bar click:" + screenName

                        is ModalAction ->
                            if (eventType.action == ModalPositionClick) {
                                // Example: screen "paywall" at position 2 gives "modal
                                // click:paywall:2". With no position the suffix is dropped, giving
                                // "modal click:paywall".
                                val positionSuffix = if (position != null) ":" + position else null
                                "modal click:" + screenName + (positionSuffix ?: "")
                            } else {
                                CommonUtils2.describeEvent(event)
                            }

                        is MvpdAuthAction -> when (eventType.action as MvpdAuthStep) {
                            // This when has no else but is used as a value, so it must cover every
                            // MvpdAuthStep to compile. A new step needs a branch here and in
                            // stepParams below.
                            ProviderSelected ->
                                "Adobe Pass " + CommonUtils2.describeEvent(event)

                            AuthenticationSucceeded, AuthenticationFailed, AuthorizationSucceeded, AuthorizationFailed ->
                                "Adobe " + CommonUtils2.describeEvent(event)
                        }

                        is NewsletterAction -> {
                            // A missing context leaves an empty segment between two colons rather
                            // than failing.
                            val newsletterContext = event.findParamValue(AnalyticsKey.NEWSLETTER_CONTEXT)
                            "msnow:mobile:" + (newsletterContext ?: "") + ":newsletter:subscribe:success"
                        }

                        is DetailedAction -> {
                            // The formatted detail is appended straight after the event
                            // description, with no extra separator added here.
                            val detail = CommonUtils2.formatSegment(eventType.detail)
                            CommonUtils2.describeEvent(event) + detail
                        }

                        is VideoAction -> {
                            // The label is "video" followed by the formatted mute or unmute
                            // segment, then the formatted video id.
                            val detail = CommonUtils2.formatSegment(eventType.videoId)
                            "video" +
                                CommonUtils2.formatSegment(if ((eventType.action as MuteChange).muted) "mute" else "unmute") +
                                detail
                        }

                        else -> CommonUtils2.describeEvent(event)
                    }
                }

                // Time parts are computed once per event and passed to every buildParams call in
                // this branch.
                val msCommonParams = TimeFormatsProvider.timeFormats()
                // Only the generic else branch below uses the search term; the MVPD and cast
                // branches pass null instead.
                val searchTerm = event.findParamValue(AnalyticsKey.SEARCH_TERM)

                if (eventType is MvpdAuthAction) {
                    val step = eventType.action as MvpdAuthStep
                    // Missing provider and user fields default to "not available", so these keys
                    // are always sent with a value.
                    val providerId = event.findParamValue(AnalyticsKey.TV_PROVIDER_ID) ?: "not available"
                    val providerName = event.findParamValue(AnalyticsKey.TV_PROVIDER_NAME) ?: "not available"
                    val userGuid = event.findParamValue(AnalyticsKey.USER_GUID) ?: "not available"
                    val providerParams = mapOf(
                        Pair("msnow.passnetwork", providerId),
                        Pair("msnow.passmvpd", providerName)
                    )
                    // Each step sets exactly one flag key to "true".
                    val stepParams: Map<String, String> = when (step) {
                        ProviderSelected -> mapOf("news.passselected" to "true")
                        AuthenticationSucceeded -> mapOf("news.passauthensuccess" to "true")
                        AuthenticationFailed -> mapOf("news.passauthenfail" to "true")
                        AuthorizationSucceeded -> mapOf("news.passauthorizesuccess" to "true")
                        AuthorizationFailed -> mapOf("news.passauthorizefail" to "true")
                    }
                    // ProviderSelected falls into else and adds no status keys. Every other step
                    // records a status, and all of them except AuthenticationFailed also record
                    // the user guid.
                    val statusParams: Map<String, String> = when (step) {
                        AuthenticationSucceeded -> mapOf(
                            Pair("msnow.passauthen", "Authenticated"),
                            Pair("msnow.passguid", userGuid)
                        )

                        AuthenticationFailed ->
                            mapOf("msnow.passauthen" to "Not Authenticated")

                        AuthorizationSucceeded -> mapOf(
                            Pair("msnow.passauthorize", "Authorized"),
                            Pair("msnow.passguid", userGuid)
                        )

                        AuthorizationFailed -> mapOf(
                            Pair("msnow.passauthorize", "Not Authorized"),
                            Pair("msnow.passguid", userGuid),
                            Pair("msnow.fail", "true")
                        )

                        else -> emptyMap()
                    }
                    // On map plus map, the right-hand entry wins for a duplicate key, so provider,
                    // step and status keys override same-named keys from buildParams.
                    result = actionParams.buildParams(clickEvent, msCommonParams, null) +
                        providerParams + stepParams + statusParams
                } else if (eventType is AudioCastAction) {
                    // Content type is always sent, with a default. The duration key appears only
                    // when the event carries that param.
                    val contentType = event.findParamValue(AnalyticsKey.CONTENT_TYPE) ?: "not available"
                    val castSessionDuration = event.findParamValue(AnalyticsKey.CAST_SESSION_DURATION)
                    val contentParams: Map<String, String> =
                        mapOf("msnow.contenttype" to contentType)
                    val durationParams: Map<String, String> = if (castSessionDuration != null) {
                        mapOf("msnow.castsessionduration" to castSessionDuration)
                    } else {
                        emptyMap()
                    }
                    result = actionParams.buildParams(clickEvent, msCommonParams, null) + contentParams + durationParams
                } else {
                    val params = actionParams.buildParams(clickEvent, msCommonParams, searchTerm)
                    val pageName: String
                    // Newsletter events get a page name built from their context; all others take
                    // the screen description without the previous-page flag.
                    if (eventType == NewsletterAction) {
                        val newsletterContext = event.findParamValue(AnalyticsKey.NEWSLETTER_CONTEXT)
                        pageName = "msnow:mobile:" + (newsletterContext ?: "") + ":newsletter"
                    } else {
                        pageName = CommonUtils2.describeScreen(event, false)
                    }
                    // Because it is added last, this page-name entry replaces any page name
                    // buildParams may have produced.
                    result = params + mapOf(Pair("msnow.pagename", pageName))
                }

                val trackMsg = result

                // The action name is always the event description, even when clickEvent came from
                // PAGE_EVENT. clickEvent travels only inside the params.
                MobileCore.trackAction(CommonUtils2.describeEvent(event), trackMsg)
            }

            is PageLoadEvent -> {
                // Page loads are sent as a state, not an action, using the page-view helper.
                val pageViewParams = mAdobe!!.pageViewParams
                val msCommonParams =
                    TimeFormatsProvider.timeFormats()
                // A missing identifier is sent as "not available" instead of being left out.
                val omniturId =
                    pageViewParams
                        .identity
                        .omnitureId
                        ?: "not available"
                val pageName = CommonUtils2.describeScreen(event, false)
                val appVersion = pageViewParams.appConfig.versionName()
                val pageType: String
                // Unlisted or missing screen names, including the TV-provider screens, fall to
                // UNKNOWN; a missing name becomes "" and takes that branch too.
                when (event.findParamValue(AnalyticsKey.SCREEN_NAME) ?: "") {
                    "article" -> pageType = PageType.ARTICLE.value

                    "home" -> pageType = PageType.COVER.value

                    "listing" -> pageType = PageType.FRONT.value

                    "watch", "listen", "shorts", "settings" -> pageType = PageType.TAB.value

                    "notification", "email", "email_confirm", "intro", "outro" -> pageType =
                        PageType.ONBOARDING.value

                    else -> pageType = PageType.UNKNOWN.value
                }

                val category: String
                // Listing pages use their filtered title, or "" when it is absent. All three
                // TV-provider screens share one category.
                when (event.findParamValue(AnalyticsKey.SCREEN_NAME) ?: "") {
                    "article" -> category = "not available"
                    "home" -> category = "cover"
                    "listing" -> category =
                        event.findParamValue(AnalyticsKey.FILTERED_LISTING_TITLE) ?: ""
                    "notification" -> category = "notification"
                    "email", "email_confirm" -> category = "email"
                    "watch" -> category = "watch"
                    "listen" -> category = "live"
                    "shorts" -> category = "shorts"
                    "settings" -> category = "settings"
                    "intro" -> category = "intro"
                    "outro" -> category = "outro"
                    "tv_provider_sign_in", "tv_provider_selector", "tv_provider_landing" -> category =
                        "Adobe Pass"
                    else -> category = "not available"
                }

                // These base keys are sent on every page load. The previous page comes from the
                // same describeScreen call with its flag set to true.
                val map = mapOf(
                    Pair(
                        "msnow.pagename",
                        pageName
                    ),
                    Pair("msnow.app", "MSNOW"),
                    Pair("msnow.appversion", appVersion),
                    Pair("msnow.newpagetype", pageType),
                    Pair(
                        "msnow.minute",
                        msCommonParams.minute
                    ),
                    Pair(
                        "msnow.hour",
                        msCommonParams.hour
                    ),
                    Pair("msnow.day", msCommonParams.day),
                    Pair("msnow.date", msCommonParams.date),
                    Pair("msnow.platform", "Android"),
                    Pair("msnow.network", "MSNOW"),
                    Pair(
                        "msnow.contentcategory",
                        category
                    ),
                    Pair(
                        "msnow.omnitureid",
                        omniturId
                    ),
                    Pair(
                        "msnow.previouspage",
                        CommonUtils2.describeScreen(event, true)
                    )
                )
                val additionalParams: Map<String, String>
                // Per-screen extras. Screens not listed add nothing. The TV-provider screens add a
                // flag plus whatever pageParams returns for the event.
                when (event.findParamValue(AnalyticsKey.SCREEN_NAME) ?: "") {
                    "email", "notification", "intro", "outro", "email_confirm" -> additionalParams =
                        mapOf(
                            Pair(
                                "msnow.contenttype",
                                ConsentDispatcher.contentType(event).type
                            )
                        )

                    "listing" -> additionalParams =
                        mapOf(
                            Pair(
                                "msnow.contenttype",
                                ConsentDispatcher.contentType(event).type
                            ),
                            Pair(
                                "msnow.origpagepublishdate",
                                "not available"
                            ),
                            Pair(
                                "msnow.modpagepublishdate",
                                "not available"
                            ),
                            Pair(
                                "msnow.searchterm",
                                "not available"
                            )
                        )

                    "article" -> additionalParams =
                        mapOf(
                            Pair(
                                "msnow.subcat1",
                                "not available"
                            ),
                            Pair(
                                "msnow.subcat2",
                                "not available"
                            ),
                            Pair(
                                "msnow.author",
                                event.findParamValue(AnalyticsKey.AUTHOR) ?: "not available"
                            ),
                            Pair(
                                "msnow.docId",
                                event.findParamValue(AnalyticsKey.ARTICLE_ID) ?: "not available"
                            ),
                            Pair(
                                "msnow.contenttype",
                                ConsentDispatcher.contentType(
                                    event
                                ).type
                            ),
                            Pair(
                                "msnow.headline",
                                event.findParamValue(AnalyticsKey.ARTICLE_TITLE) ?: "not available"
                            ),
                            Pair(
                                "msnow.origpagepublishdate",
                                "not available"
                            ),
                            Pair(
                                "msnow.modpagepublishdate",
                                "not available"
                            ),
                            Pair(
                                "msnow.searchterm",
                                "not available"
                            )
                        )

                    "tv_provider_landing" -> additionalParams =
                        mapOf("msnow.passlanding" to "true") + ConsentDispatcher.pageParams(event)

                    "tv_provider_sign_in" -> additionalParams =
                        mapOf("msnow.passsignin" to "true") + ConsentDispatcher.pageParams(event)

                    "tv_provider_selector" -> additionalParams =
                        mapOf("msnow.passmvpdselector" to "true") + ConsentDispatcher.pageParams(event)
                    else -> additionalParams = emptyMap()
                }

                // The literal keys in the two maps do not overlap, so only keys returned by
                // pageParams could replace base entries, since the right-hand map wins.
                result = map + additionalParams

                val trackMsg = result

                // The state name is the same screen description that is sent as the page name.
                MobileCore.trackState(
                    CommonUtils2.describeScreen(event, false),
                    trackMsg
                )
            }
        }
    }

    private fun trackAmplitude(event: AnalyticsEvent) {
        if (mRemoteConfigManager!!.appConfigRepository.remoteConfig.getBoolean("is_amplitude_sdk_disabled")) return

        // Only page loads are tracked here. For any other type the properties stay null and the
        // method returns without sending.
        val stateUpdated = event.type == PageLoadEvent

        val screenViewProperties: ScreenViewProperties?

        if (stateUpdated) {
            val propertiesList: List<Param> = event.extras
            // Pre-sizes the map so the extras fit without rehashing, never below 16. Example: 30
            // extras give 30/0.75+1 = 41, while 5 extras give 8, which is raised to 16.
            val mapSize = mapCapacity(propertiesList.collectionSizeOrDefault(10))
            val capacity = if (mapSize < 16) 16 else mapSize
            val data = LinkedHashMap<String, Any?>(capacity)
            // On a repeated key the later value overwrites the earlier one, and the key keeps its
            // first insertion position.
            for (param in propertiesList) {
                data[param.key] = param.value
            }
            screenViewProperties = ScreenViewProperties(data)
        } else {
            screenViewProperties = null
        }

        if (screenViewProperties != null) {
            val amplitudeData = screenViewProperties.properties
            // If the manager has no client, the screen view is dropped without error.
            val client = mAmplitude!!.analyticsClient()
            if (client != null) {
                client.track("Screen view", amplitudeData)
            }
        }
    }

    private fun trackAll(event: AnalyticsEvent) {
        val iterator = mAllTrackers!!.iterator()

        while (iterator.hasNext()) {
            val trackers = iterator.next()
            // The list is rebuilt for each tracker. Platform and version are appended after the
            // extras, so an event that already has those keys carries both copies.
            val params = event.extras + listOf(
                    Param("platform", "Android"),
                    Param("app version", mAppConfig!!.versionName())
                )
            // Each tracker gets a new event with the same type, and the incoming event is left
            // unchanged.
            trackers.track(AnalyticsEvent(event.type, params))
        }
    }

}
