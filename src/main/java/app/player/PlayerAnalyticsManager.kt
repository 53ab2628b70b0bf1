package app.player

import android.content.Context
import app.ads.mediatailor.MediaTailorInitializer
import app.analytics6.TaggedDispatcher
import app.auth4.SwitchFunction
import app.flow3.PreferenceStore
import com.adobe.marketing.mobile.MobileCore
import com.talrebex.vlanalytics.AnalyticsManager
import com.talrebex.vlauthentication.util.EventBus
import com.vl.talrebex.playersdk.module.data.api.OptionalPlayerParams
import com.vl.talrebex.playersdk.utils.CustomUrlUtils
import com.vl.talrebex.playersdk.views.VLPlayer
import config.AppConfig
import events.EventFilter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import logging.AppLogger
import rotation.CardRotationBlock
import kotlin.jvm.internal.Ref

/**
 * Central manager for player analytics operations.
 * Handles Adobe Media Analytics interactions for [VLPlayer] instances.
 */
class PlayerAnalyticsManager(
    private val context: Context,
    private val mediaTailorInitializer: MediaTailorInitializer,
    private val dataSource: AppConfig,
    preferenceDataStore: PreferenceStore
) {

    private val readyFlow = MutableStateFlow(false)
    private val playerSet = LinkedHashSet<VLPlayer>()
    private val activeFlow = MutableStateFlow(false)
    private val metadataHelper = TaggedDispatcher(dataSource, preferenceDataStore)

    /**
     * This set is guarded by synchronizing on itself in markPlayerActive. Other code touching it
     * should hold the same lock. Adding a player twice has no effect.
     */
    val activePlayers = LinkedHashSet<VLPlayer>()
    val activeStateFlow: StateFlow<Boolean> = activeFlow.asStateFlow()
    var sourceUrl: String? = null

    companion object {
        /**
         * Enables or disables the first caption whose language contains "en",
         * falling back to the first caption.
         */
        fun enableEnglishCaptions(player: VLPlayer, enabled: Boolean) {
            // For languages ["es", "en-US"], indexOfFirst gives 1. With no match it gives -1,
            // which coerceAtLeast turns into 0, the first caption.
            val captions = player.getClosedCaptionAvailable()
            val captionIndex = captions?.indexOfFirst {
                it.getLanguage()?.contains("en", ignoreCase = true) == true
            }?.coerceAtLeast(0) ?: 0
            // A null or empty caption list makes getOrNull yield null, so setCCEnabled is never
            // called.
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
            channel: AmaUiState?,
            video: Boolean,
            dispatcher: SwitchFunction
        ) {
            val optionalParams = OptionalPlayerParams()
            manager.mediaTailorInitializer.initialize(player)

            // This builds a kind-0 SaverFunction, so reported tags reach updateMetadata the same
            // way as the lambda used in playVideo.
            val sideEffect = SaverFunction(manager)
            val tagHelper = manager.metadataHelper
            // The episode argument is passed as the reporter's video, and channel, episode and
            // series are left null, so only that one field is known to the remote path.
            val listener = PlayerEventReporter(
                vlPlayer = player,
                playerTag = playerTag,
                video = episode,
                channel = null,
                episode = null,
                series = null,
                metadataHelper = tagHelper,
                analyticsManager = manager,
                isRemote = true,
                lastTagsProvider = sideEffect,
                amaUiStateFn = channel,
                disableVideoPipeline = video,
                freeContentCallbackDispatcher = dispatcher
            )
            player.addListener(listener)

            // Try to set Adobe metadata
            try {
                // A failure building or sending metadata is only logged. Playback setup below
                // still runs.
                val params = tagHelper.buildAnalyticsParams(player, playerTag, episode, null, null, null)
                updateMetadata(null, params)
            } catch (e: Exception) {
                AppLogger.d(e, "Failed to update Adobe metadata")
            }

            player.shouldAutoPlay(autoPlay)
            player.setSource(
                apikey = authToken,
                videoTitle = videoId,
                videoUiIdS = playerTag,
                optionalPlayerParams = optionalParams,
                macros = macros
            )

            MobileCore.updateConfiguration(mapOf("media.playerName" to "TalreBex"))
            val rotationBlock = CardRotationBlock(Ref.ObjectRef<Any?>(), player, playerTag, 2)
            // The rotation block runs once, 500 ms after setup, and is posted through the player.
            player.postDelayed({ rotationBlock() }, 500L)
        }

        /**
         * Updates Adobe Analytics metadata.
         */
        fun updateMetadata(
            video: String?,
            metadataParams: HashMap<String, String>
        ) {
            try {
                // Exceptions are logged at debug level and swallowed, so analytics failures never
                // reach callers.
                AnalyticsManager.updateMetadata(metadataParams, video)
            } catch (e: Exception) {
                AppLogger.d(e, "Failed to update Adobe metadata")
            }
        }

        /**
         * Signals completion of an Adobe Analytics session.
         */
        fun trackSessionComplete() {
            try {
                AnalyticsManager.trackAdobeSessionComplete()
            } catch (e: Exception) {
                AppLogger.d(e, "Failed to track Adobe session complete")
            }
        }
    }

    fun markPlayerActive(player: VLPlayer, active: Boolean) {
        // The set is the lock, so add and remove never interleave with other code that
        // synchronizes on activePlayers.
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
        state: AmaUiState?
    ) {
        mediaTailorInitializer.initialize(player)

        val listener = PlayerEventReporter(
            vlPlayer = player,
            playerTag = playerTag,
            video = video,
            channel = channel,
            episode = episode,
            series = series,
            metadataHelper = metadataHelper,
            analyticsManager = this,
            isRemote = false,
            lastTagsProvider = { metadata: HashMap<String, String>, tag: String -> updateMetadata(tag, metadata) },
            amaUiStateFn = state,
            disableVideoPipeline = false,
            freeContentCallbackDispatcher = SwitchFunction {}
        )
        player.addListener(listener)

        // MediaTailor manifest URLs are HLS master or DASH playlists
        val isMediaTailor = streamingUrl.contains("mediatailor") &&
            (streamingUrl.contains("/v1/master/") || streamingUrl.contains("/v1/dash/"))
        val videoSignature = CustomUrlUtils.getVideoResponse(url = streamingUrl, isMediaTailor = isMediaTailor)
        player.shouldAutoPlay(autoPlay)
        player.setSource(
            apikey = sourceUrl.orEmpty(),
            videoTitle = "",
            videoUiIdS = playerTag,
            optionalPlayerParams = OptionalPlayerParams(),
            videoSignature = videoSignature,
            macros = emptyMap()
        )

        // Update Adobe metadata with full params
        try {
            val params = metadataHelper.buildAnalyticsParams(
                vlPlayer = player,
                playerTag = playerTag,
                video = video,
                channel = channel,
                episode = episode,
                series = series
            )
            updateMetadata(null, params)
        } catch (e: Exception) {
            AppLogger.d(e, "Failed to update Adobe metadata")
        }

        MobileCore.updateConfiguration(mapOf("media.playerName" to "TalreBex"))
        val rotationBlock2 = CardRotationBlock(Ref.ObjectRef<Any?>(), player, playerTag, 2)
        player.postDelayed({ rotationBlock2() }, 500L)
    }

    /**
     * Suspends until the custom tab is closed and returns its sign-in result.
     */
    suspend fun awaitSignInToken(): CustomTabAuthResult {
        // If the first event passing the filter is not CloseCustomTab, the cast throws
        // ClassCastException.
        val event = EventFilter(EventBus.events, 5).first() as EventBus.AppEvent.CloseCustomTab
        // A null isSuccess counts as failure, and the token is null whenever signInTokenResponse
        // is null.
        return CustomTabAuthResult(
            success = event.isSuccess == true,
            authToken = event.signInTokenResponse?.authorizationToken,
            signInTokenResponse = event.signInTokenResponse
        )
    }

    /**
     * Waits until the ready flag is set; returns false on timeout or failure.
     */
    suspend fun waitForDelay(timeoutMs: Long): Boolean {
        return try {
            // StateFlow replays its current value, so this returns at once if the flag is already
            // true. A timeout throws TimeoutCancellationException, which is caught below and
            // yields false.
            withTimeout(timeoutMs) {
                readyFlow.first { it }
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
