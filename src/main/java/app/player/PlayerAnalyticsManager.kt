/*
 * Connects VLPlayer instances to MediaTailor setup and Adobe media analytics. It also records
 * which players are active and whether the auth SDK is ready. A background coroutine started at
 * construction waits for the auth SDK and stores its token in streamUrl, which playVideo later
 * passes to the player and to the analytics builder. Both load paths, the companion loadVideo and
 * the instance playVideo, initialize MediaTailor on the player, attach a PlayerEventReporter, push
 * params built by metadataHelper through updateMetadata around the setSource call, and finally set
 * the Adobe player name. Sign-in and readiness waits are suspend functions that callers run from
 * their own coroutines.
 */
package app.player

import android.content.Context
import app.ads.mediatailor.MediaTailorInitializer
import app.analytics6.TaggedDispatcher
import app.flow3.PreferenceStore
import com.adobe.marketing.mobile.MobileCore
import com.talrebex.vlanalytics.AnalyticsManager
import com.talrebex.vlauthentication.VLAuthSDK
import com.talrebex.vlauthentication.VLAuthentication
import com.talrebex.vlauthentication.util.EventBus
import com.vl.talrebex.playersdk.module.data.api.OptionalPlayerParams
import com.vl.talrebex.playersdk.utils.CustomUrlUtils
import com.vl.talrebex.playersdk.views.VLPlayer
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import com.talrebex.vlanalytics.common.Parameters
import logging.AppLogger

/**
 * Central manager for player analytics operations.
 * Handles Adobe Media Analytics interactions for [VLPlayer] instances.
 */
class PlayerAnalyticsManager(
    val context: Context,
    private val mediaTailorInitializer: MediaTailorInitializer,
    val appConfig: AppConfig,
    preferenceDataStore: PreferenceStore
) {

    /** The auth SDK has started (VLAuthSDK's bootstrap and initSDK are done). */
    private val readyFlow = VLAuthSDK.isSDKInitialized
    val playerSet = LinkedHashSet<VLPlayer>()
    /**
     * Starts false; activeStateFlow exposes the same value as a read-only StateFlow.
     */
    val activeFlow = MutableStateFlow(false)
    /**
     * One TaggedDispatcher is shared by both load paths, so analytics params for every player come
     * from the same appConfig and preference store.
     */
    private val metadataHelper = TaggedDispatcher(appConfig, preferenceDataStore)

    /**
     * Insertion-ordered set of players reported active; markPlayerActive holds its monitor for
     * each change, and a player added twice appears once.
     */
    val activePlayers = LinkedHashSet<VLPlayer>()
    val activeStateFlow: StateFlow<Boolean> = activeFlow.asStateFlow()
    /**
     * Holds the VL auth token stored by the init coroutine; it stays null until that coroutine
     * finishes, or if no token was returned.
     */
    var streamUrl: String? = null

    /**
     * Runs on Dispatchers.IO without blocking construction, so a playVideo call made before it
     * completes sends no token; a null token leaves the field unchanged.
     */
    init {
        // Once the auth SDK has started, its token (the signed-in user's, else an anonymous one)
        // is the VL token that the players send.
        CoroutineScope(Dispatchers.IO).launch {
            // first { it } suspends until readyFlow emits true; false values are skipped rather
            // than treated as failure.
            readyFlow.first { it }
            VLAuthentication.getAuthenticationToken()?.let { streamUrl = it }
        }
    }

    /**
     * Companion functions run without an instance; loadVideo takes the manager explicitly so it
     * can reach the private mediaTailorInitializer and metadataHelper.
     */
    companion object {
        /**
         * Enables or disables the first caption whose language contains "en",
         * falling back to the first caption.
         */
        fun enableEnglishCaptions(player: VLPlayer, enabled: Boolean) {
            val captions = player.getClosedCaptionAvailable()
            // indexOfFirst gives -1 when no language matches, and coerceAtLeast turns that into 0:
            // languages [es, en-US] give index 1, [es, fr] fall back to 0, and a null list also
            // yields 0.
            val captionIndex = captions?.indexOfFirst {
                it.language?.contains("en", ignoreCase = true) == true
            }?.coerceAtLeast(0) ?: 0
            // getOrNull turns a null or empty caption list into a no-op instead of an index error;
            // the same index is passed along with the caption.
            captions?.getOrNull(captionIndex)?.let { caption ->
                player.setCCEnabled(enabled, caption, captionIndex)
            }
        }

        /**
         * Loads video content into a player.
         */
        fun loadVideo(
            manager: PlayerAnalyticsManager,
            player: VLPlayer,
            authToken: String,
            videoId: String,
            playerTag: String,
            autoPlay: Boolean,
            macros: Map<String, String>,
            episode: String?,
            channel: (Boolean, Boolean) -> Unit,
            video: Boolean,
            dispatcher: (Boolean) -> Unit
        ) {
            val optionalParams = OptionalPlayerParams()
            manager.mediaTailorInitializer.initialize(player)

            // Reported tags reach updateMetadata the same way as the lambda used in playVideo.
            val tagHelper = manager.metadataHelper
            // isLive is true here and suppressErrors takes the video flag, whereas playVideo
            // passes false for both. The lambda's video parameter shadows the Boolean, so the
            // reporter's tag, not the flag, reaches updateMetadata.
            val listener = PlayerEventReporter(
                vlPlayer = player,
                playerTag = playerTag,
                videoId = videoId,
                mediaUrl = null,
                channelId = episode,
                authToken = authToken,
                talreBexMetadataProvider = tagHelper,
                sdkWrapper = manager,
                isLive = true,
                metadataCallback = { metadata, video -> updateMetadata(video, metadata) },
                adStateCallback = channel,
                suppressErrors = video,
                freeContentCallback = dispatcher
            )
            player.addListener(listener)

            // Try to set Adobe metadata
            try {
                // Here params are built and sent before setSource, with no media URL; if building
                // throws, the failure is logged and loading continues.
                val params = tagHelper.buildAnalyticsParams(player, playerTag, videoId, null, episode, authToken)
                updateMetadata(null, params)
            } catch (e: Exception) {
                AppLogger.d(e, "Failed to update Adobe metadata")
            }

            // The autoplay choice is set on the player and also passed to setSource as
            // isAutoPlayOn.
            player.shouldAutoPlay(autoPlay)
            // Only the token, id, tag, autoplay flag and macros vary; every season, episode and
            // show field is null, and both monetization lists are empty.
            player.setSource(
                vlToken = authToken,
                videoId = videoId,
                vlPlayerTag = playerTag,
                optionalPlayerParams = optionalParams,
                videoIdsList = null, isAutoPlayOn = autoPlay, response = null, isFromPlayerError = false,
                seasonNumber = null, episodeNumber = null, showTitle = null, seasonTitle = null, episodeTitle = null,
                showId = null, seasonId = null, episodeId = null, monetizationModels = emptyList(), monetizationPlans = emptyList(),
                macrosMap = macros
            )

            // Applies the Adobe media player name to the MobileCore configuration after each load.
            MobileCore.updateConfiguration(mapOf("media.playerName" to "TalreBex"))
        }

        /**
         * Updates Adobe Analytics metadata.
         */
        fun updateMetadata(
            video: String?,
            metadataParams: HashMap<Parameters, Any>
        ) {
            // Exceptions from AnalyticsManager are logged at debug level and not propagated; both
            // load paths pass a null video.
            try {
                AnalyticsManager.updateMetadata(metadataParams, video)
            } catch (e: Exception) {
                AppLogger.d(e, "Failed to update Adobe metadata")
            }
        }

        /**
         * Signals completion of an Adobe Analytics session.
         */
        fun trackSessionComplete() {
            // As with updateMetadata, an exception is only logged, so a caller finishing playback
            // is not interrupted.
            try {
                AnalyticsManager.trackAdobeSessionComplete()
            } catch (e: Exception) {
                AppLogger.d(e, "Failed to track Adobe session complete")
            }
        }
    }

    /**
     * Adding an already active player, or removing one that is absent, leaves the set unchanged
     * but still logs.
     */
    fun markPlayerActive(player: VLPlayer, active: Boolean) {
        synchronized(activePlayers) {
            if (active) {
                activePlayers.add(player)
                AppLogger.i("Player marked as active")
            } else {
                activePlayers.remove(player)
                AppLogger.i("Player marked as inactive")
            }
        }
    }

    /**
     * Plays a streaming URL with full player setup including metadata.
     */
    fun playVideo(
        player: VLPlayer,
        streamingUrl: String,
        playerTag: String,
        autoPlay: Boolean,
        video: String?,
        channel: String?,
        episode: String?,
        series: String?,
        state: (Boolean, Boolean) -> Unit
    ) {
        mediaTailorInitializer.initialize(player)

        // authToken comes from streamUrl and may still be null; the metadata callback forwards the
        // reporter's tag as the video argument.
        val listener = PlayerEventReporter(
            vlPlayer = player,
            playerTag = playerTag,
            videoId = video,
            mediaUrl = streamingUrl,
            channelId = channel,
            authToken = streamUrl,
            talreBexMetadataProvider = metadataHelper,
            sdkWrapper = this,
            isLive = false,
            metadataCallback = { metadata: HashMap<Parameters, Any>, tag: String? -> updateMetadata(tag, metadata) },
            adStateCallback = state,
            suppressErrors = false,
            freeContentCallback = {}
        )
        // The listener is attached before setSource, so it is in place when loading starts.
        player.addListener(listener)

        // MediaTailor manifest URLs are HLS master or DASH playlists
        val isMediaTailor = streamingUrl.contains("mediatailor") &&
            (streamingUrl.contains("/v1/master/") || streamingUrl.contains("/v1/dash/"))
        // isMediaTailor needs both "mediatailor" and a /v1/master/ or /v1/dash/ path. A
        // mediatailor URL with /v1/master/ gives true, while a mediatailor URL with another path,
        // or any other host, gives false. The result is passed as isSSAIEnabled.
        val videoSignature = CustomUrlUtils.getVideoResponse(streamingUrl = streamingUrl, isSSAIEnabled = isMediaTailor)
        player.shouldAutoPlay(autoPlay)
        // videoId is empty and the stream comes in through response; the token becomes an empty
        // string while streamUrl is null.
        player.setSource(
            vlToken = streamUrl.orEmpty(),
            videoId = "",
            vlPlayerTag = playerTag,
            optionalPlayerParams = OptionalPlayerParams(),
            videoIdsList = null, isAutoPlayOn = autoPlay, response = videoSignature, isFromPlayerError = false,
            seasonNumber = null, episodeNumber = null, showTitle = null, seasonTitle = null, episodeTitle = null,
            showId = null, seasonId = null, episodeId = null, monetizationModels = emptyList(), monetizationPlans = emptyList(),
            macrosMap = emptyMap()
        )

        // Update Adobe metadata with full params
        try {
            // Unlike loadVideo, params are built after setSource and include the stream URL and
            // channel.
            val params = metadataHelper.buildAnalyticsParams(
                player = player,
                playerTag = playerTag,
                videoId = video,
                mediaUrl = streamingUrl,
                channelId = channel,
                authToken = streamUrl
            )
            updateMetadata(null, params)
        } catch (e: Exception) {
            AppLogger.d(e, "Failed to update Adobe metadata")
        }

        MobileCore.updateConfiguration(mapOf("media.playerName" to "TalreBex"))
    }

    /**
     * Suspends until the custom tab is closed and returns its sign-in result.
     */
    suspend fun awaitSignInToken(): CustomTabAuthResult {
        // Suspends until the next CloseCustomTab event reaches this collector. A null isSuccess
        // counts as failure, and a missing token response leaves both token fields null.
        val event = EventBus.events.filterIsInstance<EventBus.AppEvent.CloseCustomTab>().first()
        return CustomTabAuthResult(
            isSuccess = event.isSuccess == true,
            authToken = event.signInTokenResponse?.authorizationToken,
            tokenResponse = event.signInTokenResponse
        )
    }

    /**
     * Waits until the ready flag is set; returns false on timeout or failure.
     */
    suspend fun waitForDelay(timeoutMs: Long): Boolean {
        // Catch order matters: TimeoutCancellationException is a CancellationException, so it is
        // caught first to return false, while any other cancellation is rethrown so the caller's
        // coroutine still cancels.
        return try {
            // A timeoutMs of zero or less times out at once, so the result is false unless the
            // wait is otherwise satisfied immediately.
            withTimeout(timeoutMs) {
                readyFlow.first { it }
            }
            true
        } catch (e: TimeoutCancellationException) {
            false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception thrown while collecting readyFlow is also reported as not ready.
            false
        }
    }
}
