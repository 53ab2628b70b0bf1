package com.cylara.analytics

import android.app.Activity
import android.location.Location
import android.net.Uri
import com.comscore.Analytics
import com.cylara.config.AppValues
import com.cylara.injection.AppModule
import com.cylara.instrumentation.CrashlyticsKey
import com.cylara.instrumentation.NBCLog
import com.cylara.model.structures.VideoInfo
import com.cylara.push.NBCAutopilot
import com.cylara.utils.MediaProgress
import com.cylara.utils.NBCDateUtils
import com.calrara.streamsentrycore.model.MVPD
import com.urbanairship.UAirship
import com.urbanairship.push.PushManager
import com.urbanairship.push.PushMessage
import java.util.Locale

/**
 * Analytics Tracker class, it manages all the analytic SDKs like Adobe, MParticle, Nielsen, Heartbeat, Comscore
 *
 *
 * The track functions ending in Base are internal.
 */
class AnalyticsEventTracker {
    /**
     * util, adobe and nielsen are lateinit, so any tracking call before initialize() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var util: EventTrackerUtil
    /**
     * Stays null until the first activityResume. Until then every comscore?. call is silently
     * dropped.
     */
    private var comscore: ComscoreComponent? = null

    /**
     * The heartbeat is replaced on every audio or video session start by setupHeartbeat.
     */
    private var heartbeat: HeartbeatComponent? = null

    /**
     * initialize AnalyticsEventTracker, the components are only created on the first call.
     */
    fun initialize() {
        // Only the first call does anything, so repeated calls neither re-register on the bus nor
        // rebuild the components. util must be assigned before adobe, because the Adobe component
        // is handed util when it is built.
        if (!(::util.isInitialized)) {
            AppModule.eventBus.apply {
                register(this@AnalyticsEventTracker)
            }
            util = EventTrackerUtil()
            adobe = AdobeAnalyticsComponent(AppModule.application, util, AppModule.eventBus)
            nielsen = NielsenComponent(AppModule.application, AppModule.eventBus)
        }
    }

    /**
     * Create a page Map for Adobe analytics
     * @param pageType the name of the PageType
     * @param pageTitle page section
     * @param pageName the addition page name part
     */
    private fun composePageAdobeMap(
        pageType: PageType,
        pageTitle: String,
        vararg pageName: String
    ) = HashMap<String, String>().apply {
        this[AdobeContextData.PAGE_NAME.value] = util.getPageName(pageType, pageTitle, *pageName)
        this[AdobeContextData.PREVIOUS_PAGE_NAME.value] = util.currentPageName
        this[AdobeContextData.NEW_PAGE_TYPE.value] = pageType.value
        this[AdobeContextData.CONTENT_CATEGORY.value] = pageTitle
        this[AdobeContextData.SERVER.value] = AppValues.analyticsPageAppName
    }

    /**
     * Create a page Map for Nielsen analytics
     * @param pageType the name of the PageType
     * @param pageTitle page section
     * @param pageName the addition page name part
     */
    private fun composePageNielsenMap(
        pageType: PageType,
        pageTitle: String,
        vararg pageName: String
    ): Map<String, String> {
        val fullPageName = util.getPageName(pageType, pageTitle, *pageName)
        return hashMapOf(
            Pair(
                NielsenContextData.TYPE.value,
                NielsenContextData.TYPE_STATIC.value
            ),
            Pair(NielsenContextData.SECTION.value, pageType.value),
            Pair(NielsenContextData.ASSET_ID.value, pageTitle),
            Pair(NielsenContextData.SEG_A.value, fullPageName),
            Pair(
                NielsenContextData.SEG_C.value,
                "${AppValues.analyticsAppName} - $fullPageName"
            )
        )
    }

    /**
     * Sends the message to the crash report log and the debug log
     */
    private fun logCrashlytics(message: String) {
        AppModule.crashManager.log(message)
        NBCLog.d("FIREBASE", message)
    }

    /**
     * Audio playback is reported to Comscore as UX activity. It is paired with the inactive call
     * in trackActionAudioUnload.
     */
    private fun notifyAudioUxActive() {
        Analytics.notifyUxActive()
        NBCLog.i("NGGOOG-6355", "Comscore notifyUxActive")
    }

    private fun notifyAudioUxInactive() {
        Analytics.notifyUxInactive()
        NBCLog.i("NGGOOG-6355", "Comscore notifyUxInactive")
    }

    /**
     * A wrapper that destroys the current Heartbeat and creates a new one.  Shared by both audio/video.
     * Heartbeat is not setup when no analytics component.
     *
     * @isAudio - 'true' for audio heartbeat, 'false' for video heartbeat.
     */
    private fun setupHeartbeat(mediaAnalytics: MediaPlayerAnalytics?, isAudio: Boolean) {
        // The previous heartbeat is destroyed in every case. A new one is created only when
        // analytics are given.
        heartbeat?.destroy()

        if (mediaAnalytics != null) {
            heartbeat = HeartbeatComponent(util, AppModule.eventBus, isAudio)
        }
    }

    private fun trackActionBase(
        action: AnalyticsAction,
        contextData: HashMap<AdobeContextData, String>?
    ) {
        adobe.trackAction(action, util.convertContextDataMapping(contextData.orEmpty()))
    }

    /**
     * Sends the MParticle for the major audio state events.
     *
     * @param event - The event that is happening at the current call stack.
     * @param audioAnalytics - The analytics instance that contains the audio's info/progress/player name.
     */
    private fun trackAudioEventMParticle(
        event: MParticleEventName,
        audioAnalytics: AudioPlayerAnalytics
    ) {
        // Audio without info sends no mParticle event.
        val audioInfo = audioAnalytics.audioInfo ?: return
        mParticle.trackEvent(
            AudioEvent(
                event,
                audioInfo,
                audioAnalytics.playerName
            )
        )
    }

    /**
     * This function will track the clip start event if the video analytics object already exists and is not active. After that, it will allow other
     * video events to pass through, ie: play, pause, etc.
     */
    private fun trackExistingVideoSession(videoInfo: VideoInfo.ShortForm) {
        val videoAnalytics = util.videoAnalytics ?: return
        // A video that was never registered gives null here and returns. Only a registered video
        // marked false, as set by trackActionClipUnload, goes on to reload. A play or ad event
        // after an unload therefore restarts the clip session in Comscore and heartbeat.
        val isPlayerActive = util.activeAnalytics[videoAnalytics] ?: return

        // trackActionClipLoad marks the video active again, so later play and ad events pass
        // straight through without a second reload.
        if (!isPlayerActive) {
            trackActionClipLoad(videoAnalytics, videoInfo)
            // This sends the clip's Comscore metadata followed by a play at position 0.
            trackStreamingAnalyticsClip(videoInfo.comscore)
        }
    }

    private fun trackNotificationAction(
        action: AnalyticsAction,
        inputData: HashMap<AdobeContextData, String>? = null
    ) {
        // A map passed in is filled in place, so the caller sees the added page keys afterwards.
        val data = inputData ?: HashMap()
        data[AdobeContextData.PAGE_EVENTS] = action.value
        data[AdobeContextData.PAGE_NAME] = util.getMetadataValue(util.currentPageName)
        data[AdobeContextData.PREVIOUS_PAGE_NAME] = util.getMetadataValue(util.previousPageName)
        // A null page type is passed on as "".
        data[AdobeContextData.PAGE_TYPE] =
            util.getMetadataValue(if (util.currentPageType != null) util.currentPageType!! else "")
        adobe.trackAction(action, util.convertContextDataMapping(data))
    }

    private fun trackSearchEventAction(
        action: AnalyticsAction,
        mParticleEvent: MParticleEventName,
        searchTerm: String
    ) {
        val data = HashMap<AdobeContextData, String>().apply {
            this[AdobeContextData.PAGE_EVENTS] = action.value
            this[AdobeContextData.SEARCH_TERM] = searchTerm
        }
        trackActionBase(action, data)
        logCrashlytics("Action: ${action.value}, search term: $searchTerm")
        mParticle.trackEvent(SearchTextEvent(mParticleEvent, searchTerm))
    }

    /**
     * Send a trackStreamingAnalyticsPlaylist() message to ComScore
     */
    private fun trackStreamingAnalyticsPlaylist() {
        comscore?.trackStreamingAnalyticsPlaylist()
    }

    private fun updateCurrentPlayhead(position: Double) {
        heartbeat?.updateCurrentPlayhead(position)
        // The latest playhead is also kept as a crash key, so crash reports show where playback
        // was.
        AppModule.crashManager[CrashlyticsKey.CURRENT_PLAYHEAD] = position
    }

    /**
     * Pass through for the Activity Lifecycle state
     */
    fun activityDestroy() {
        mParticle.cleanUp()
    }

    /**
     * Pass through for the Activity Lifecycle state
     */
    fun activityPause() {
        adobe.pause()
        // These Comscore foreground notices are static calls, so they run even before the
        // component exists.
        Analytics.notifyExitForeground()
    }

    /**
     * Pass through for the Activity Lifecycle state
     */
    fun activityResume(activity: Activity) {
        adobe.resume(activity)
        // The Comscore component is built once, from the application rather than the activity, so
        // it survives activity recreation. Consent recorded earlier through setUserConsent is
        // applied before the foreground notice goes out.
        if (comscore == null) {
            comscore =
                ComscoreComponent(application = AppModule.application, bus = AppModule.eventBus)
            optedInStatus?.let {
                comscore?.updateUserConsent(it)
            }
        }
        Analytics.notifyEnterForeground()
    }

    /**
     * Disable the location tracking for Mparticle
     */
    fun disableLocationTracking() {
        // The stored location is cleared before tracking is turned off.
        mParticle.setLocation(null)
        mParticle.disableLocationTracking()
        mParticle.trackEvent(LocationOffEvent())
        logCrashlytics("Disable Location Tracking")
    }

    /**
     * Enable the location tracking for Mparticle
     */
    fun enableLocationTracking() {
        // Any user-defined location is cleared so it does not stay in place once device tracking
        // is on.
        mParticle.setLocation(null)
        mParticle.enableLocationTracking()
        logCrashlytics("Enable Location Tracking")
    }

    /**
     * nielsen is lateinit, so this throws if it is called before initialize().
     */
    fun getNielsenOptOutUrl() = nielsen.getUserOptOutURLString()

    /**
     * This sends a Nielson opt out call.
     */
    fun nielsenUserOptOut(url: String) {
        nielsen.userOptOut(url)
    }

    /**
     * Register the airship id for analytics component
     * @param event TakeOffEvent
     */
    fun onEventMainThread(event: NBCAutopilot.TakeOffEvent) {
        AnalyticsGlobalData.setValue(
            AnalyticsGlobalDataKey.AIRSHIP_ID,
            UAirship.shared().channel.id
        )
    }

    /** Comscore Consent Update */
    fun setUserConsent(optedIn: Boolean) {
        // The value is kept so a Comscore component created later in activityResume starts with
        // the same consent. If comscore is still null, this call only stores the value.
        optedInStatus = optedIn
        comscore?.updateUserConsent(optedIn)
    }

    // ***** AUDIO ACTIONS *****
    /**
     * Sends a heartbeat play call.
     * Check to see if the audio player is active is needed.  If the heartbeat receives a play call after an unload action has occurred, then
     * it will not get cleared out for the next audio session start.
     */
    fun trackActionAudioPlay() {
        if (!util.isAudioPlayerActive) return
        heartbeat?.trackAudioPlay()
        logCrashlytics("Audio play")
    }

    /**
     * Starts a new audio session across heartbeat, ComScore and mParticle.
     *
     * - Also, checks if a Video Clip is playing and begins its unload action first.
     */
    fun trackActionAudioSessionStart(audioAnalytics: AudioPlayerAnalytics) {
        // Starting audio first closes any active video clip. If the video has no info, the unload
        // is skipped.
        if (util.isVideoPlayerActive) {
            val videoAnalytics = util.videoAnalytics
            val videoInfo = videoAnalytics?.videoInfo
            if (videoInfo != null) trackActionClipUnload(videoInfo)
        }

        // The audio is registered and marked active before the heartbeat is replaced, so the fresh
        // heartbeat receives the session start.
        util.audioAnalytics = audioAnalytics
        util.activeAnalytics[audioAnalytics] = true
        setupHeartbeat(audioAnalytics, true)
        heartbeat?.trackAudioSessionStart()
        comscore?.trackStreamingAnalyticsEvent(
            ComscoreComponent.AudioStreamEvent.Play(
                audioAnalytics.audioInfo?.comscore,
                audioAnalytics.progress
            )
        )
        trackAudioEventMParticle(MParticleEventName.AUDIO_STARTED, audioAnalytics)
        notifyAudioUxActive()
        logCrashlytics("Audio Session Start: ${audioAnalytics.audioInfo?.guideId} ${audioAnalytics.audioInfo?.title}")
    }

    /**
     * Ends the current audio session across heartbeat, ComScore and mParticle.
     */
    fun trackActionAudioUnload() {
        if (!util.isAudioPlayerActive) return

        // The Comscore pause, the mParticle stop event, the Comscore UX inactive call and the
        // inactive mark all run only when a heartbeat exists. Without one, the audio stays marked
        // active.
        heartbeat?.let {
            it.trackAudioSessionEnd()
            util.audioAnalytics?.let { audioAnalytics ->
                comscore?.trackStreamingAnalyticsEvent(
                    ComscoreComponent.AudioStreamEvent.Pause(
                        audioAnalytics.audioInfo?.comscore,
                    )
                )
                trackAudioEventMParticle(MParticleEventName.AUDIO_STOPPED, audioAnalytics)
                notifyAudioUxInactive()
                util.activeAnalytics[audioAnalytics] = false
            }

            // util.audioAnalytics is not cleared on unload, so this logs the session that just
            // ended.
            logCrashlytics("Audio Session End: ${util.audioAnalytics?.audioInfo?.guideId} ${util.audioAnalytics?.audioInfo?.title}")
        }
    }

    // ***** VIDEO ACTIONS *****
    /**
     * Sends a heartbeat ad complete call that denotes the end of an ad.
     *
     * @param videoInfo - The video model that contains the video's info
     */
    fun trackActionClipAdEnd(videoInfo: VideoInfo.ShortForm) {
        if (!util.isVideoPlayerActive) return
        heartbeat?.trackAdComplete(videoInfo)
        logCrashlytics("Ad complete, url: ${videoInfo.url}, title: ${videoInfo.title}")
    }

    /**
     * Meant to be called during a pause() fragment lifecycle state.
     *
     * @param videoInfo - The video model that contains the video's info.
     * @param videoScreen - What type of screen/context.  Valid- FULL, INLINE, PIP, or Unknown.
     */
    fun trackActionClipAdPause(videoInfo: VideoInfo.ShortForm, videoScreen: MediaScreen) {
        if (!util.isVideoPlayerActive) return
        heartbeat?.trackPause(videoInfo)
        logCrashlytics("Clip Ad pause, url: ${videoInfo.url}, title: ${videoInfo.title}, video screen: ${videoScreen.value}")
    }

    /**
     * This function will play the video clip ad and verify if ComScore is already in a playing state.
     * Upon the first play, this will trigger the 'media open' state in ComScore then triggers 'play' state.
     */
    fun trackActionClipAdPlay(videoInfo: VideoInfo.ShortForm) {
        // Unlike pause and scrub, play does not check isVideoPlayerActive, because
        // trackExistingVideoSession may reopen an unloaded session first.
        trackExistingVideoSession(videoInfo)
        heartbeat?.trackPlay(videoInfo)
        logCrashlytics("Clip Ad play, url: ${videoInfo.url}, title: ${videoInfo.title}, video screen: ${util.videoAnalytics?.mediaScreen?.value}")
    }

    /**
     *  Sends a heartbeat ad start call.
     *       - (Called at the beginning of an ad for a clip.)
     *
     *@param videoInfo - The video model that contains the video's info.
     *@param videoScreen - What type of screen/context.  Valid- FULL, INLINE, or Unknown.
     *@param adId - The id of the ad.
     *@param adDuration - The total time of the ad.
     *@param adPosition  - The position of the ad.
     */
    fun trackActionClipAdStart(
        videoInfo: VideoInfo.ShortForm,
        videoScreen: MediaScreen,
        adId: String,
        adDuration: Double,
        adPosition: Long
    ) {
        trackExistingVideoSession(videoInfo)
        heartbeat?.trackAdStart(videoInfo, videoScreen, adId, adDuration, adPosition)
        logCrashlytics("Clip Ad start, url: ${videoInfo.url}, title: ${videoInfo.title}, video screen: ${videoScreen.value}")
    }

    /**
     * Sends a heartbeat media complete call that denotes the end of a clip.
     *
     * @param videoInfo - The video model that contains the video's info.
     * @param videoScreen - What type of screen/context.  Valid- FULL, INLINE(detail), PIP, or Unknown.
     */
    fun trackActionClipEnd(videoInfo: VideoInfo.ShortForm, videoScreen: MediaScreen) {
        // The null check here lets playerName be read with !! below.
        if (!util.isVideoPlayerActive || util.videoAnalytics == null) return
        heartbeat?.trackComplete(videoInfo)
        mParticle.trackEvent(
            VideoEvent(
                MParticleEventName.CLIP_COMPLETE,
                videoInfo,
                videoScreen,
                util.videoAnalytics!!.playerName
            )
        )
        logCrashlytics("Clip complete, url: ${videoInfo.url}, title: ${videoInfo.title}, video screen: ${videoScreen.value}")
    }

    /**
     * Sends a heartbeat load call to initiate the playing of a clip.  This will be called first with a clip start.  Also, starts a new ComScore
     * video session.
     */
    fun trackActionClipLoad(
        videoAnalytics: VideoPlayerAnalytics,
        videoInfo: VideoInfo.ShortForm
    ) {
        // Stop any existing audio ComScore sessions to start a video session
        if (util.isAudioPlayerActive) trackActionAudioUnload()

        util.videoAnalytics = videoAnalytics
        util.activeAnalytics[videoAnalytics] = true

        trackStreamingAnalyticsPlaylist()
        setupHeartbeat(videoAnalytics, false)
        heartbeat?.trackSessionStart(videoInfo, videoAnalytics.mediaScreen)

        mParticle.trackEvent(
            VideoEvent(
                MParticleEventName.CLIP_START,
                videoInfo,
                videoAnalytics.mediaScreen,
                videoAnalytics.playerName
            )
        )
        logCrashlytics("VOD Clip Start, url: ${videoInfo.url}, title: ${videoInfo.title}, video screen: ${videoAnalytics.mediaScreen.value}")
    }

    /**
     * Meant to be called during a pause() fragment lifecycle state.
     *
     * @param videoInfo - The video model that contains the video's info.
     * @param videoScreen - What type of screen/context.  Valid- FULL, INLINE, PIP, or Unknown.
     */
    fun trackActionClipPause(videoInfo: VideoInfo.ShortForm, videoScreen: MediaScreen) {
        if (!util.isVideoPlayerActive) return
        heartbeat?.trackPause(videoInfo)
        logCrashlytics("Clip pause, url: ${videoInfo.url}, title: ${videoInfo.title}, video screen: ${videoScreen.value}")
    }

    /**
     * This function will play the clip and verify if ComScore is already in a playing state.
     * Upon the first play, this will trigger the 'media open' state in ComScore then triggers 'play' state.
     */
    fun trackActionClipPlay(videoInfo: VideoInfo.ShortForm) {
        trackExistingVideoSession(videoInfo)
        heartbeat?.trackPlay(videoInfo)
        logCrashlytics("Clip play, url: ${videoInfo.url}, title: ${videoInfo.title}, video screen: ${util.videoAnalytics?.mediaScreen?.value}")
    }

    /**
     * Sends a heartbeat scrubStop call.  This will be called right after a scrub has been completed.
     *
     * @param videoInfo - The video model that contains the video's info.
     * @param videoScreen - What type of screen/context.  Valid- FULL, INLINE, PIP, or Unknown.
     */
    fun trackActionClipScrubComplete(videoInfo: VideoInfo.ShortForm, videoScreen: MediaScreen) {
        if (!util.isVideoPlayerActive) return
        heartbeat?.trackSeekComplete(videoInfo)
        logCrashlytics("Clip scrub complete, url: ${videoInfo.url}, title: ${videoInfo.title}, video screen: ${videoScreen.value}")
    }

    /**
     * Sends a heartbeat scrub call.  This will be called before a set is sent with updated position.
     *
     * @param videoInfo - The video model that contains the video's info.
     * @param videoScreen - What type of screen/context.  Valid- FULL, INLINE, PIP, or Unknown.
     */
    fun trackActionClipScrubStart(videoInfo: VideoInfo.ShortForm, videoScreen: MediaScreen) {
        if (!util.isVideoPlayerActive) return
        heartbeat?.trackSeekStart(videoInfo)
        logCrashlytics("Clip scrub start, url: ${videoInfo.url}, title: ${videoInfo.title}, video screen: ${videoScreen.value}")
    }

    /**
     * Sends a heartbeat close call that denotes the end of a clip.
     *
     * @param videoInfo - The video model that contains the video's info.
     */
    fun trackActionClipUnload(videoInfo: VideoInfo.ShortForm) {
        if (!util.isVideoPlayerActive) return

        // As with audio, the Comscore END event and the inactive mark depend on a heartbeat
        // existing. The END event carries the player's current progress, not zero.
        heartbeat?.let { heartbeat ->
            heartbeat.trackSessionEnd(videoInfo)
            util.videoAnalytics?.let {
                trackStreamingAnalyticsEvent(ComscoreComponent.VideoStreamEventType.END, it.progress)
                util.activeAnalytics[it] = false
            }
        }
    }

    /**
     * Map the data that needs to be logged to dev console for Push registration
     * @param pushManager UrbanAirship pushManager
     */
    fun trackAirshipRegistration(pushManager: PushManager) {
        mParticle.trackEvent(AirshipRegistrationEvent(pushManager))
        logCrashlytics("Push registered")
    }

    /**
     * Tracks the application launch and records the install id for crash reports.
     */
    fun trackAppLaunchEvent() {
        mParticle.trackEvent(AppLaunchEvent())
        logCrashlytics("Application Launch")
        // The install id is written as a crash key after the launch event is logged.
        AppModule.crashManager[CrashlyticsKey.INSTALL_ID] = AppModule.userIdUtils.getUserId()
    }

    fun trackAudioPlayerEvents(action: AnalyticsAction, streamName: String) {
        // Only a close sends a Comscore stop for the current audio. Every action sends Adobe an
        // event of the form "<action>:<stream>", for example "x:News" for action value "x" and
        // stream "News".
        if (action == AnalyticsAction.AUDIO_PLAYER_CLOSE) {
            comscore?.trackStreamingAnalyticsEvent(
                ComscoreComponent.AudioStreamEvent.Stop(
                    util.audioAnalytics?.audioInfo?.comscore
                )
            )
        }

        val data = HashMap<AdobeContextData, String>().apply {
            this[AdobeContextData.PAGE_EVENTS] = "${action.value}:$streamName"
        }
        trackActionBase(action, data)
        logCrashlytics("Action: ${action.value}, stream name: $streamName")
    }

    /**
     * Track the data needed to be shown in the dev console after the user authenticates
     *
     * @param success: result data from the authentication action.
     * @param mvpd: is provider used for authentication
     */
    fun trackAuthentication(success: Boolean, mvpd: MVPD) {
        val data = HashMap<AdobeContextData, String>().apply {
            this[AdobeContextData.TVE_CONTENT_HUB] = "Adobe Pass"
            this[AdobeContextData.TVE_PASS_NETWORK] = AppValues.analyticsPageAppName
            this[AdobeContextData.TVE_PASS_MVPD] = mvpd.name
        }

        // Only a successful authentication carries the user GUID.
        val action = if (success) {
            data[AdobeContextData.TVE_PASS_AUTHN_SUCCESS] = "true"
            data[AdobeContextData.TVE_PASS_AUTHN] = "Authenticated"
            data[AdobeContextData.TVE_PASS_GUID] = mvpd.userId
            AnalyticsAction.ADOBE_PASS_AUTHENTICATE_SUCCESS
        } else {
            data[AdobeContextData.TVE_PASS_AUTHN_FAIL] = "true"
            data[AdobeContextData.TVE_PASS_AUTHN] = "Not Authenticated"
            AnalyticsAction.ADOBE_PASS_AUTHENTICATE_FAIL
        }
        adobe.trackAction(action, util.convertContextDataMapping(data))
    }

    /**
     * Track the data needed to be shown in the dev console when the user sign out.
     */
    fun trackAuthenticationSignOut() {
        val data = HashMap<AdobeContextData, String>().apply {
            this[AdobeContextData.TVE_CONTENT_HUB] = "Adobe Pass"
            this[AdobeContextData.TVE_PASS_AUTHN] = "Not Authenticated"
            this[AdobeContextData.TVE_PASS_NETWORK] = AppValues.analyticsPageAppName
        }

        val action = AnalyticsAction.ADOBE_PASS_AUTHENTICATE_DEACTIVATE
        adobe.trackAction(action, util.convertContextDataMapping(data))
    }

    /**
     * Track the data needed to be shown in the dev console after the user authorize
     *
     * @param success true if authorization success
     * @param mvpd   is provider selected from provider screen
     * @param error  reason for failure
     */
    fun trackAuthorization(
        success: Boolean,
        mvpd: MVPD,
        error: String? = null
    ) {
        val data = HashMap<AdobeContextData, String>().apply {
            this[AdobeContextData.TVE_CONTENT_HUB] = "Adobe Pass"
            // Authorization reports the MVPD id as the network. The other Adobe Pass events use
            // the app name.
            this[AdobeContextData.TVE_PASS_NETWORK] = mvpd.id
            this[AdobeContextData.TVE_PASS_MVPD] = mvpd.name
            this[AdobeContextData.TVE_PASS_GUID] = mvpd.userId
        }

        val action: AnalyticsAction = if (success) {
            data[AdobeContextData.TVE_PASS_AUTHZ_SUCCESS] = "true"
            data[AdobeContextData.TVE_PASS_AUTHZ] = "Authorized"
            AnalyticsAction.ADOBE_PASS_AUTHORIZE_SUCCESS
        } else {
            data[AdobeContextData.TVE_PASS_AUTHZ_FAIL] = "true"
            data[AdobeContextData.TVE_PASS_AUTHZ] = "Not Authorized"
            // A null error is sent as an empty string.
            data[AdobeContextData.TVE_FAIL] = error.orEmpty()
            AnalyticsAction.ADOBE_PASS_AUTHORIZE_FAIL
        }
        adobe.trackAction(action, util.convertContextDataMapping(data))
    }

    fun trackClickModalEvent(location: String, item: String) {
        val action = AnalyticsAction.MODAL_CLICK
        val data = HashMap<AdobeContextData, String>().apply {
            this[AdobeContextData.LINK_LOCATION] = location
            this[AdobeContextData.LINK_POSITION] = item
            this[AdobeContextData.PAGE_EVENTS] = action.value
        }
        trackActionBase(action, data)
        logCrashlytics("Action: ${action.value}, link location: $location, link position: $item")
    }

    /**
     * Map the data that needs to be logged to dev console when application loads content from a URL
     */
    fun trackContentLoaded(url: String, etag: String?, lastModified: String?) {
        mParticle.trackEvent(ContentLoadedEvent(url, etag, lastModified))
        logCrashlytics("Content Loaded, url: $url, lastModified: $lastModified")
    }

    /**
     * Map the data that needs to be logged to dev console for Email subscription
     * @param email email id
     */
    fun trackEmailSubscribedEvent(email: String) {
        mParticle.addEmail(email)
        mParticle.trackEvent(EmailSubscribedEvent(email, AppValues.newsletterId))
        logCrashlytics("Email subscribed")
    }

    /**
     * Map the data that needs to be logged to dev console for Application errors
     */
    fun trackErrorEvent(error: AnalyticsError) {
        mParticle.trackEvent(ErrorEvent(error.info))

        // Leave personal data out of the crash log.
        val errorInfo = error.info.filterKeys { it !in personalDataMParticleKeys }
        // The filter applies only to the log line. mParticle receives the full error info above.
        logCrashlytics("Error, info: ${errorInfo.entries.joinToString { "Key=${it.key}: Value=${it.value}" }}")
    }

    /**
     * Map the data that needs to be logged to dev console for System notification enabled or disabled
     */
    fun trackEventSystemNotifications() {
        val action = AnalyticsAction.SYSTEM_NOTIFICATIONS
        trackNotificationAction(action)
        logCrashlytics("Action: ${action.value}")
    }

    /**
     * Map the data that needs to be logged to dev console for exit link tapped
     */
    fun trackExitLink(uri: Uri) {
        val action = AnalyticsAction.EXIT_LINK_TAPPED
        val data = HashMap<AdobeContextData, String>().apply {
            this[AdobeContextData.EXIT_LINK] = uri.toString()
        }
        trackActionBase(action, data)
        logCrashlytics("Action: ${action.value}, exit link: $uri")
        mParticle.trackEvent(ExitLinkEvent(uri.toString()))
    }

    /**
     * Map the data that needs to be logged to dev console for ADOBE_PASS MVPD selection
     */
    fun trackMVPDSelected(mvpd: MVPD) {
        val action = AnalyticsAction.ADOBE_PASS_MVPD_SELECTED
        val data = HashMap<AdobeContextData, String>().apply {
            this[AdobeContextData.TVE_PASS_SELECTED] = "true"
            this[AdobeContextData.TVE_CONTENT_HUB] = "Adobe Pass"
            this[AdobeContextData.TVE_PASS_NETWORK] = AppValues.analyticsPageAppName
            this[AdobeContextData.TVE_PASS_MVPD] = mvpd.name
        }

        // The MVPD id is passed to Adobe as a separate argument, not inside the context data.
        adobe.trackAction(action, util.convertContextDataMapping(data), mvpd.id)
    }

    /**
     * Map the data that needs to be logged to dev console for ADOBE_PASS MVPD selector state
     */
    fun trackMVPDState(action: AnalyticsAction) {
        val data = HashMap<AdobeContextData, String>().apply {
            // The selector flag is set only when the selector opens. This is sent as an Adobe
            // state, not an action.
            if (action == AnalyticsAction.OPEN_MVPD_SELECTOR) {
                this[AdobeContextData.TVE_PASS_MVPD_SELECTOR] = "true"
            }
            this[AdobeContextData.TVE_TITLE] = action.value
            this[AdobeContextData.TVE_CONTENT_HUB] = "Adobe Pass"
            this[AdobeContextData.TVE_PASS_NETWORK] = AppValues.analyticsPageAppName
        }
        adobe.trackState(action, util.convertContextDataMapping(data))
    }

    /**
     * Map the data that needs to be logged to dev console for NBC Profile action
     */
    fun trackNBCProfileAction(
        action: AnalyticsAction,
        pageType: PageType,
        pageTitle: String,
        vararg pageName: String
    ) {
        // Adobe receives the lowercased action first, then mParticle receives the profile details.
        trackPageEventAction(action)

        val profileEventData = HashMap<String, String>().apply {
            this[MParticleKey.LOCATION.value] = "Identity"
            // Locale.US keeps the lowercasing independent of the device language; a Turkish
            // locale, for example, would turn "I" into a dotless ı.
            this[MParticleKey.POSITION.value] = action.value.lowercase(Locale.US)
            this[MParticleKey.PAGE_NAME.value] = util.getPageName(pageType, pageTitle, *pageName)
        }

        mParticle.trackEvent(NBCProfileEvent(profileEventData))
    }

    /**
     * Map the data that needs to be logged to dev console for Notification not authenticated
     */
    fun trackNotAuthenticated() {
        val data = HashMap<AdobeContextData, String>().apply {
            this[AdobeContextData.TVE_CONTENT_HUB] = "Adobe Pass"
            this[AdobeContextData.TVE_PASS_AUTHN] = "Not Authenticated"
            this[AdobeContextData.TVE_PASS_NETWORK] = AppValues.analyticsPageAppName
        }

        val action = AnalyticsAction.ADOBE_PASS_NOT_AUTHENTICATED
        adobe.trackAction(action, util.convertContextDataMapping(data))
    }

    /**
     * Map the data that needs to be logged to dev console for opening Notification received
     */
    fun trackNotificationOpened(message: PushMessage, buttonId: String? = null) {
        // Button taps skip the Adobe action. mParticle always gets the event, along with the
        // button id.
        if (buttonId == null) {
            val action = AnalyticsAction.NOTIFICATION_OPEN
            val data = HashMap<AdobeContextData, String>().apply {
                // ifEmpty only applies to a non-null alert. An alert of "" falls back to the
                // title, while a null alert gives "" without trying the title.
                this[AdobeContextData.NOTIFICATION_TITLE] = message.alert?.ifEmpty { message.title }
                    ?: ""
                this[AdobeContextData.PAGE_EVENTS] = action.value
            }
            trackActionBase(action, data)
            val link = message.pushBundle.getString("link")
            val url = message.pushBundle.getString("url")
            val isExternal = message.pushBundle.getString("external") ?: "false"
            logCrashlytics("Action: ${action.value}, link: $link, url: $url, exterrnal: $isExternal, buttonId: $buttonId")
        }

        mParticle.trackEvent(NotificationOpenedEvent(message, buttonId))
    }

    /**
     * Map the data that needs to be logged to dev console for notification receive
     * after receiving the push
     */
    fun trackNotificationReceived(
        message: PushMessage,
        backgroundNotificationPosted: Boolean
    ) {
        mParticle.trackEvent(NotificationReceivedEvent(message, backgroundNotificationPosted))
        val link = message.pushBundle.getString("link")
        val url = message.pushBundle.getString("url")
        logCrashlytics("Notification Received, title: ${message.title}, url: $url, link: $link, background: $backgroundNotificationPosted")
    }

    /**
     * Map the data that needs to be logged to dev console for notification setting changed
     * @param enabled user has enabled or disabled notifications.
     */
    fun trackNotificationSettingsChanged(enabled: Boolean) {
        val action = if (enabled) {
            AnalyticsAction.NOTIFICATION_ENABLED
        } else {
            AnalyticsAction.NOTIFICATION_DISABLED
        }

        trackPageEventAction(action)
        mParticle.trackEvent(NotificationEnabledEvent(enabled))
    }

    /**
     * Map the data that needs to be logged to dev console for Onboarding pages load
     */
    fun trackOnboardingPage(pageTitle: PageTitle?, pageName: List<PageNameComponent>) {
        // A null title is passed on as "".
        trackPage(
            PageType.ONBOARDING,
            pageTitle?.value ?: "",
            *pageName.map { it.value }.toTypedArray()
        )
    }

    /**
     * Map the data that needs to be logged to dev console for onboarding skipped action
     */
    fun trackOnboardingSkippedEvent() {
        val action = AnalyticsAction.ONBAORDING_SKIPPED
        val data = HashMap<AdobeContextData, String>().apply {
            this[AdobeContextData.LINK_LOCATION] = "onboarding"
            this[AdobeContextData.LINK_POSITION] = "skip"
            this[AdobeContextData.PAGE_EVENTS] = action.value
        }
        trackActionBase(action, data)
        logCrashlytics("Action: ${action.value}, link location: onboarding, link position: skip")
        mParticle.trackEvent(OnboardingSkippedEvent())
    }

    /**
     * Map the data that needs to be logged to dev console for PAGE load. The MParticle, Adobe
     * and Nielsen maps are all generated from the page details.
     */
    fun trackPage(pageType: PageType, pageTitle: String, vararg pageName: String) {
        val mParticleData = HashMap<String, String>().apply {
            this[MParticleKey.PAGE_NAME.value] = util.getPageName(pageType, pageTitle, *pageName)
            this[MParticleKey.PAGE_TYPE.value] = pageType.value
            this[MParticleKey.PAGE_SECTION.value] = pageTitle
        }

        trackPage(
            mParticleData,
            composePageAdobeMap(pageType, pageTitle, *pageName),
            composePageNielsenMap(pageType, pageTitle, *pageName)
        )
    }

    /**
     * Map the data that needs to be logged to dev console for PAGE load, page load details
     * are present at map.
     * @param mParticleMap MParticle map
     * @param adobeMap AdobeMap
     * @param nielsenMap NielsenMap
     */
    fun trackPage(
        mParticleMap: HashMap<String, String>?,
        adobeMap: HashMap<String, String>?,
        nielsenMap: Map<String, String>?
    ) {
        // Get the necessary page data for nielsen and MParticle
        val pageName =
            mParticleMap?.get(MParticleKey.PAGE_NAME.value)
                ?: adobeMap?.get(AdobeContextData.PAGE_NAME.value)

        val pageType =
            mParticleMap?.get(MParticleKey.PAGE_TYPE.value)
                ?: adobeMap?.get(AdobeContextData.NEW_PAGE_TYPE.value)

        // If either pageName or pageType are null, do not perform any tracking
        if (pageName == null || pageType == null) {
            return
        }

        // Avoid mutating incoming HashMap (adobeMap) so copy into new one
        val adobeMapCopy = if (adobeMap.isNullOrEmpty()) {
            HashMap()
        } else {
            HashMap(adobeMap)
        }

        // Add PreviousPageName in adobe event: util still holds the page being left as current.
        if (adobeMap != null && !adobeMapCopy.containsKey(AdobeContextData.PREVIOUS_PAGE_NAME.value)) {
            adobeMapCopy[AdobeContextData.PREVIOUS_PAGE_NAME.value] = util.currentPageName
        }

        // This runs before the SDK calls, so util already holds this page while they run.
        util.updateCurrentPage(pageName, pageType, adobeMapCopy)
        adobe.trackPage(pageName, adobeMapCopy)
        // A null Nielsen map is sent as an empty one. The mParticle map is passed on even when
        // null.
        nielsen.trackPage(pageName, nielsenMap ?: emptyMap())
        mParticle.trackEvent(PageViewEvent(mParticleMap))
        logCrashlytics("Track page: ${util.currentPageName}")
    }

    /**
     * Map the data that needs to be logged to dev console for PAGE load, page load details
     * are present at map.
     * @param analytics - data received via Analytics model
     */
    fun trackPageAnalytics(analytics: com.cylara.model.structures.Analytics?) {
        // A null analytics model tracks nothing.
        analytics?.let {
            trackPage(it.mparticle, it.adobe, it.nielsen)
        }
    }

    /**
     * Map the data needed to be logged to dev console for website action.
     */
    fun trackPageEventAction(action: AnalyticsAction) {
        val actionData = HashMap<AdobeContextData, String>().apply {
            // Locale.US keeps the page event string independent of the device language.
            this[AdobeContextData.PAGE_EVENTS] = action.value.lowercase(Locale.US)
        }
        trackActionBase(action, actionData)

        // Leave personal data out of the crash log.
        val data = actionData.filterKeys { it !in personalDataAdobeKeys }
        logCrashlytics("Action: ${action.value}, data: ${data.entries.joinToString { "Key=${it.key}: Value=${it.value}" }}")
    }

    /**
     * Track the data needed to be shown in the dev console after the user pre-authenticated
     *
     * @param mvpd: is provider used for authentication
     */
    fun trackPreAuthenticated(mvpd: MVPD) {
        val data = HashMap<AdobeContextData, String>().apply {
            this[AdobeContextData.TVE_CONTENT_HUB] = "Adobe Pass"
            this[AdobeContextData.TVE_PASS_PRE_AUTHN] = "true"
            this[AdobeContextData.TVE_PASS_AUTHN] = "Authenticated"
            this[AdobeContextData.TVE_PASS_SOURCE] = "Pre-Authenticated"
            this[AdobeContextData.TVE_PASS_NETWORK] = AppValues.analyticsPageAppName
            this[AdobeContextData.TVE_PASS_GUID] = mvpd.userId
            this[AdobeContextData.TVE_PASS_MVPD] = mvpd.name
        }

        val action = AnalyticsAction.ADOBE_PASS_PRE_AUTHENTICATED
        adobe.trackAction(action, util.convertContextDataMapping(data))
    }

    /**
     * Map the data that needs to be logged to dev console for search enter select action
     */
    fun trackSearchEnterSelect(searchTerm: String) {
        trackSearchEventAction(
            AnalyticsAction.SEARCH_ENTER_SELECT,
            MParticleEventName.SEARCH_ENTER,
            searchTerm
        )
    }

    /**
     * Map the data that needs to be logged to dev console for search x select action
     */
    fun trackSearchXSelect(searchTerm: String) {
        trackSearchEventAction(AnalyticsAction.SEARCH_X_SELECT, MParticleEventName.SEARCH_X, searchTerm)
    }

    /**
     * Map the data that needs to be logged to dev console when user entered a location.
     * @param pageLocation user input location.
     */
    fun trackSelectLocation(pageLocation: String) {
        mParticle.trackEvent(SelectLocationEvent(pageLocation))
        logCrashlytics("Select location tracking")
    }

    /**
     * Map the data that needs to be logged to dev console when user selects zip code.
     * @param pageLocation user select location.
     */
    fun trackSelectZipCode(pageLocation: String) {
        mParticle.trackEvent(SelectZipCodeEvent(pageLocation))
        logCrashlytics("Select Zip Code tracking")
    }

    /**
     * Map the data that needs to be logged to dev console for social share action
     * @param action AnalyticsAction
     * @param platform social platform name
     * @param adobeMap Adobe map
     */
    fun trackShareAction(
        action: AnalyticsAction,
        platform: String,
        adobeMap: Map<String, String>
    ) {
        val actionData = HashMap<String, String>().apply {
            put(AdobeContextData.SOCIAL_ACTION.value, action.value)
            put(AdobeContextData.SOCIAL_PLATFORM.value, platform)
            // putAll runs last, so a key in adobeMap that matches a social key replaces that
            // value.
            putAll(adobeMap)
        }

        adobe.trackAction(action, actionData)
        logCrashlytics("Action: ${action.value}, social platform: $platform")
    }

    /**
     * Map the data that needs to be logged to dev console for slideshow action
     * Adobe action and map
     * Slideshow action name: name of the slideshow where action occurred on the slideshow overlay.
     * Slideshow action number: it is the slide number where action was taken on.
     */
    fun trackSlideshowAction(action: AnalyticsAction, slideshowName: String?, position: Int) {
        // position is zero-based, and the slide number starts at 1: position 0 is sent as "1". A
        // null slideshow name is sent as "".
        val formattedNumber = (position + 1).toString()
        val formattedName = slideshowName ?: ""
        val data = HashMap<AdobeContextData, String>().apply {
            this[AdobeContextData.SLIDESHOW_ACTION] = action.value
            this[AdobeContextData.SLIDESHOW_NAME] = formattedName
            this[AdobeContextData.SLIDESHOW_NUMBER] = formattedNumber
        }
        trackActionBase(action, data)
        logCrashlytics("Action: ${action.value}, name: $formattedName, number: $formattedNumber")
    }

    /**
     * Map the data that needs to be logged to dev console for STORY
     */
    fun trackStoryLoaded(story: String) {
        mParticle.trackEvent(StoryLoadedEvent(story))
        logCrashlytics("Story Loaded, url: $story")
        // The story URL is kept as a crash key, so crash reports show the last article opened.
        AppModule.crashManager[CrashlyticsKey.LAST_ARTICLE_URL] = story
    }

    /**
     * Pass through call to ComScore, built specifically for ads, then sends a play call.
     */
    fun trackStreamingAnalyticsAd(
        mapping: HashMap<String, String>,
        length: String,
        adTagUrl: String?
    ) {
        comscore?.trackStreamingAnalyticsClip(mapping, ComScoreMediaType.AD.value, length, adTagUrl)
        // An ad clip always starts its Comscore play at position 0.
        trackStreamingAnalyticsEvent(ComscoreComponent.VideoStreamEventType.PLAY, 0)
    }

    /**
     * Pass through call to ComScore and ClipStart, then sends a play call.
     */
    fun trackStreamingAnalyticsClip(mapping: HashMap<String, String>) {
        // Every new clip sends its Comscore play at position 0, right after the clip metadata.
        comscore?.trackStreamingAnalyticsClip(mapping, ComScoreMediaType.VIDEO.value)
        trackStreamingAnalyticsEvent(ComscoreComponent.VideoStreamEventType.PLAY, 0)
    }

    /**
     * Pass through call to track player state change events
     *
     * @event type of player state
     * @position playhead position
     */
    fun trackStreamingAnalyticsEvent(
        event: ComscoreComponent.VideoStreamEventType,
        position: Long
    ) {
        comscore?.trackStreamingAnalyticsEvent(event, position)
        logCrashlytics("Video stream event: ${event.name}, position: $position")
    }

    /**
     * Uses a location defined by the user instead of the device location tracking.
     * @param location location to set into mParticle
     */
    fun trackUserDefinedLocation(location: Location) {
        // Tracking is turned off before the location is set. This is the reverse of
        // enableLocationTracking, which clears the location first.
        mParticle.disableLocationTracking()
        mParticle.setLocation(location)
        logCrashlytics("User Defined Location")
    }

    fun updateAdobePlayerName(playerName: AdobeAnalyticsComponent.PlayerName) {
        adobe.updatePlayerName(playerName)
    }

    /**
     * Updates the current page name and type without sending a page event.
     */
    fun updateCurrentPage(
        pageType: PageType,
        pageTitle: String,
        vararg pageName: String
    ) {
        // The Adobe page map is built only to read the page name and type. util gets its own copy
        // of that map.
        val pageNameAndNewPageTypeMap =
            composePageAdobeMap(pageType, pageTitle, *pageName)
        val getPageName = pageNameAndNewPageTypeMap[AdobeContextData.PAGE_NAME.value]
        val getPageType = pageNameAndNewPageTypeMap[AdobeContextData.NEW_PAGE_TYPE.value]
        if (getPageName != null && getPageType != null) {
            util.updateCurrentPage(getPageName, getPageType, HashMap(pageNameAndNewPageTypeMap))
        }
    }

    companion object {
        /**
         * Keys holding personal data, left out of the messages sent to the crash log.
         */
        private val personalDataMParticleKeys: List<String> = listOf(
            MParticleKey.ADOBE_MARKETING_CLOUD_ID.value,
            MParticleKey.AIRSHIP_ID.value,
            MParticleKey.AMAZON_ID.value,
            MParticleKey.GAID.value
        )
        /**
         * These keys are removed from the Adobe map before it is logged in trackPageEventAction.
         */
        private val personalDataAdobeKeys: List<AdobeContextData> =
            listOf(
                AdobeContextData.CHANNEL_ID,
                AdobeContextData.VIDEO_VISITOR_ID,
                AdobeContextData.OMNITURE_ID
            )
    }

    /**
     * VOD reports the playhead position in seconds. Live reports seconds since UTC midnight, so
     * 01:00:30 UTC gives 3630. Any other state leaves the playhead unchanged.
     */
    val playheadCallback: (progress: MediaProgress) -> Unit = {
        when {
            it.isVod -> {
                updateCurrentPlayhead(it.positionAsSeconds())
            }

            it.isPlayingLive -> {
                updateCurrentPlayhead(NBCDateUtils.getSecondsSinceUtcMidnight())
            }
        }
    }

    // Adobe analytics instance
    private lateinit var adobe: AdobeAnalyticsComponent

    // Nielsen analytics instance
    private lateinit var nielsen: NielsenComponent

    /**
     * Unlike adobe and nielsen, mParticle is built with the object itself, so calls that use only
     * mParticle work before initialize().
     */
    private val mParticle = MParticleComponent()

    // Maintains the opted-in status for activity recreation purpose.
    private var optedInStatus: Boolean? = null
}
