/*
 * Bridges one player's video and ad events to the app's callbacks and analytics. A signature API
 * success clears the error display, reports through freeContentCallback whether the content is
 * free, and hands analytics parameters built by the dispatcher, plus the response as JSON, to
 * metadataCallback. Playback errors on a live stream either ask for recovery at once through the
 * shared activeFlow or, with the app in the background, queue the player in the shared playerSet;
 * a later start or resume clears the request. Ad start and finish events switch the ad-showing
 * flag through adStateCallback and pass the ad, serialized with Gson, to AnalyticsManager.
 */
package app.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.analytics6.TaggedDispatcher
import com.google.gson.Gson
import timber.log.Timber
import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import com.google.ads.interactivemedia.v3.api.Ad
import com.talrebex.vlanalytics.common.Parameters
import com.talrebex.vlanalytics.AnalyticsManager
import com.vl.talrebex.playersdk.events.VLPlayerAdEventListener
import com.vl.talrebex.playersdk.events.VLPlayerVideoEventListener
import com.vl.talrebex.playersdk.module.data.api.CustomAd
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.data.beacon.BeaconRequest
import com.vl.talrebex.playersdk.views.VLPlayer

class PlayerEventReporter(
    private val vlPlayer: VLPlayer,
    private val playerTag: String,
    private val videoId: String?,
    private val mediaUrl: String?,
    private val channelId: String?,
    private val authToken: String?,
    private val talreBexMetadataProvider: TaggedDispatcher,
    private val sdkWrapper: PlayerAnalyticsManager,
    private val isLive: Boolean,
    private val metadataCallback: (HashMap<Parameters, Any>, String?) -> Unit,
    private val adStateCallback: (Boolean, Boolean) -> Unit,
    private val suppressErrors: Boolean,
    private val freeContentCallback: (Boolean) -> Unit
) : VLPlayerVideoEventListener, VLPlayerAdEventListener {

    /**
     * Any exception is logged and swallowed, so metadataCallback is skipped whenever an earlier
     * step throws.
     */
    override fun onApiSuccessResponse(response: VideoSignatureResponse?, tag: String?) {
        try {
            Timber.i("onApiSuccessResponse: Building full metadata with VideoSignatureResponse")

            // Clear any previous error UI
            vlPlayer.showError("")

            // A null response or null models list gives an empty list, so isFree is false; the
            // match is a case-insensitive substring test, so ["SUBSCRIPTION", "ad_free"] counts as
            // free.
            val monetizationTypes = response?.video?.monetizationModels?.mapNotNull { it?.type } ?: emptyList<String>()
            val isFree = monetizationTypes.any { it.contains("FREE", ignoreCase = true) }
            Timber.i("VideoSignatureResponse -> isFreeContent: $isFree, monetizationTypes: $monetizationTypes")
            // Runs before the analytics params are built, so the free flag is reported even if
            // buildAnalyticsParams throws.
            freeContentCallback(isFree)

            val analyticsData = talreBexMetadataProvider.buildAnalyticsParams(
                player = vlPlayer,
                playerTag = playerTag,
                videoId = videoId,
                mediaUrl = mediaUrl,
                channelId = channelId,
                authToken = authToken
            )

            // Null when the response is null; metadataCallback is still called, with analyticsData
            // and a null JSON.
            val responseJson = response?.let { Gson().toJson(it) }

            Timber.i("onApiSuccessResponse: Updating metadata with JSON response")
            metadataCallback(analyticsData, responseJson)
        } catch (ex: Exception) {
            Timber.w(ex, "Failed to process video signature response")
        }
    }

    /**
     * Always reports the content as not free; the message is shown only when suppressErrors is
     * false and the response carries a non-null errorMessage.
     */
    override fun onApiErrorResponse(videoSignatureResponse: VideoSignatureResponse?, tag: String?) {
        Timber.w("onApiErrorResponse: message=${videoSignatureResponse?.errorMessage}, tag=$tag")
        freeContentCallback(false)
        if (!suppressErrors) {
            videoSignatureResponse?.errorMessage?.let { error ->
                vlPlayer.showError(error)
            }
        }
    }

    /**
     * These playback callbacks are left empty, so the events are ignored here.
     */
    override fun onPlaybackSecond(milliSecond: Long) {
    }

    override fun videoAboutToFinish(message: String?, code: Long, tag: String?) {
    }

    override fun videoFinished(message: String?, code: Long, tag: String?, tag2: String?, tag3: String?) {
    }

    override fun videoPlaybackError(error: Long, message: String?, code: String?, tag: String?) {
        // STARTED or RESUMED counts as foreground; CREATED and below count as background.
        val isAppInForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

        Timber.d(
            "videoPlaybackError: message=$message, code=$code, tag=$tag, isLive=$isLive, isAppInForeground=$isAppInForeground"
        )
        // Errors on non-live content are only logged.
        if (isLive) {
            if (isAppInForeground) {
                // Set back to false by videoStarted and videoResumed on live streams.
                sdkWrapper.activeFlow.value = true // Trigger recovery
            } else {
                // The lock is the set object itself, so it only excludes code that synchronizes on
                // that same set.
                synchronized(sdkWrapper.playerSet) {
                    sdkWrapper.playerSet.add(vlPlayer) // Mark for recovery on foreground
                    Timber.i("Player marked for recovery when active")
                }
            }
        }
    }

    override fun videoPaused(milliSecond: Long, tag: String?) {
    }

    override fun videoResumed(milliSecond: Long, tag: String?) {
        // A live resume clears any pending recovery request raised by videoPlaybackError.
        if (isLive) {
            sdkWrapper.activeFlow.value = false
        }
    }

    override fun videoStarted(tag: String?, tag2: String?) {
        if (isLive) {
            sdkWrapper.activeFlow.value = false
        }
    }

    override fun onALLAdFinished(tag: String?, ad: Ad?) {
        Timber.i("TalreBexAd: All ads completed - playerTag: $tag")
        // The first argument is the ad-showing flag; onAdStarted passes true.
        adStateCallback(false, isLive)
    }

    override fun onAdClicked(tag: String?, ad: Ad?) {
        Timber.i("TalreBexAd: Ad clicked - playerTag: $tag")
    }

    override fun onAdError(error: String?, tag: String?, ad: Ad?) {
        Timber.w("TalreBexAd: Ad error - playerTag: $tag, error: $error")
    }

    override fun onAdFinished(tag: String?, ad: CustomAd?, duration: Double?) {
        Timber.i("TalreBexAd: Ad finished - playerTag: $tag")
        // Only the last ad of a pod clears ad state: position 3 of a 3-ad pod triggers the
        // callback, position 2 does not; a null ad skips it.
        if (ad != null && ad.adPosition == ad.adPodAdCount) {
            adStateCallback(false, isLive)
        }

        // Call AnalyticsManager directly with CustomAd data
        ad?.let {
            // A Gson failure is caught by this outer block as an error, while an AnalyticsManager
            // failure is caught by the inner block as a warning.
            try {
                val customAdJson = Gson().toJson(it)
                sdkWrapper.let { sdk ->
                    try {
                        AnalyticsManager.onAdFinished(customAdJson)
                    } catch (ex: Exception) {
                        Timber.w(ex, "Failed to track ad finished")
                    }
                }
            } catch (ex: Exception) {
                Timber.e(ex, "TalreBexAd: Failed to track ad finished")
            }
        }

    }

    override fun onAdLoaded(tag: String?, ad: Ad?) {
        Timber.i("TalreBexAd: Ad loaded - playerTag: $tag")
    }

    override fun onAdPaused(tag: String?, ad: Ad?) {
        Timber.i("TalreBexAd: Ad paused - playerTag: $tag")
    }

    override fun onAdResumed(tag: String?, ad: Ad?) {
        Timber.i("TalreBexAd: Ad resumed - playerTag: $tag")
    }

    override fun onAdSkipped(tag: String?, ad: Ad?) {
        Timber.i("TalreBexAd: Ad skipped - playerTag: $tag")
    }

    override fun onAdStarted(tag: String?, ad: CustomAd?) {
        Timber.i("TalreBexAd: Ad started - playerTag: $tag, ad: $ad")
        adStateCallback(true, isLive)

        // Call AnalyticsManager directly with CustomAd data
        try {
            // The last avail is sent before onAdStarted, and each call has its own try, so a
            // failing setLastAvail still lets the ad start be tracked; a throw from getLastAvail
            // or Gson skips both.
            vlPlayer.getLastAvail()?.let { lastAvailList ->
                val lastAvailJson = Gson().toJson(lastAvailList)
                try {
                    AnalyticsManager.setLastAvail(lastAvailJson)
                } catch (ex: Exception) {
                    Timber.w(ex, "Failed to set last avail")
                }
            }
            ad?.let { customAd ->
                val customAdJson = Gson().toJson(customAd)
                try {
                    AnalyticsManager.onAdStarted(customAdJson)
                } catch (ex: Exception) {
                    Timber.w(ex, "Failed to track ad started")
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex, "TalreBexAd: Failed to track ad started")
        }
    }


    /**
     * These remaining callbacks are also left empty and ignored.
     */
    override fun onOfflineBeaconEvent(request: BeaconRequest) {
    }

    override fun onShowVideoGraphics(player: VLPlayer?, isLive: Boolean) {
    }

    override fun playerInitialized(exoPlayer: ExoPlayer?) {
    }

    override fun onSeek(milliSecond: Long, tag: String?) {
    }

    override fun onBuffer(milliSecond: Long, tag: String?) {
    }

    override fun onBufferEnded() {
    }

    override fun onPingReceive(limit: Long, LimitProgress: Long, videoId: String?, timer: String?) {
    }

    override fun onAdTapped(tag: String?, ad: Ad?) {
        Timber.i("TalreBexAd: Ad tapped - playerTag: $tag")
    }

    override fun onFullscreenButtonClick(player: VLPlayer?, tag: String?) {
    }

    override fun onSeekEnded() {
    }

    override fun onFullscreenChange(milliSecond: Long, isLive: Boolean) {
    }

    override fun onVideoInputFormatChanged(format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
    }
}
