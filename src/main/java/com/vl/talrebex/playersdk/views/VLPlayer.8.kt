package com.vl.talrebex.playersdk.views

import android.content.Context
import android.media.AudioManager
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.module.data.api.TrickPlayImageData
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.network.NetworkResult
import com.vl.talrebex.playersdk.module.network.background.VLTrickPlayAPI
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.utils.VLImageLoaderUtil
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.setting.ClosedCaptionSelectorAdapter
import com.vl.talrebex.playersdk.views.setting.PlayerSettingsView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import z1.q_2
import z1.u_2

class VLPlayer : FrameLayout, VLPlayerEvent.BeaconPlayerEvent,
    VLMediaAdsParsedListener {
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
   private var activityInstance: FragmentActivity? = null
   var playerView: VLPlayerView? = null
   private var volumeIcon: ImageView? = null
   private var volumeProgressbar: VerticalSeekBar? = null
    private var brightnessProgressbar: VerticalSeekBar? = null
    private var volumeContainer: LinearLayoutCompat? = null
   private var brightnessContainer: LinearLayoutCompat? = null

    private var trackSelector: q_2? = null
   private var settingPrefs: SettingPref? = null
   var player: ExoPlayer? = null
   var mContext: Context? = null
   private var progress: ProgressBar? = null
   private var playerSettingsView: PlayerSettingsView? = null
   var ccToggleButton: ToggleButton? = null
   var closeCaptionAdapter: ClosedCaptionSelectorAdapter? = null
   var selectorView: Int? = null
   var selectionColor: Int? = null
   var disSelectionColor: Int? = null
   private var mTextRendererIndex = 0
   private var vLTrickPlayAPI: VLTrickPlayAPI? = null
   private var audioManager: AudioManager? = null
   private var currentVolume = 0
    private fun initializeVolumeBrightnessProgressbar() {
        volumeIcon = findViewById(R.id.volume_icon)
        volumeProgressbar = findViewById(R.id.volume_progressbar)
        brightnessProgressbar = findViewById(R.id.brightness_progressbar)
        volumeContainer = findViewById(R.id.volume_container)
        brightnessContainer = findViewById(R.id.brightness_container)

        // Both containers start hidden and are shown only by other code.
        volumeContainer?.visibility = View.GONE
        brightnessContainer?.visibility = View.GONE

        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        this.audioManager = audioManager
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        volumeProgressbar?.apply {
            max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            progress = currentVolume
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Optional: track start
                }
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        currentVolume = progress
                    }

                    // This runs for programmatic progress changes too, but currentVolume is
                    // updated only for user drags. Flag 0 changes the volume without showing the
                    // system volume UI.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                    // The icon switches to muted only at exactly 0.
                    volumeIcon?.setImageResource(if (progress > 0) R.drawable.volume_up_24px else R.drawable.volume_off_24px)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Optional: track stop
                }
            })
        }

        brightnessProgressbar?.apply {
            // The brightness is set up before it is read back, so the bar starts at the window's
            // current value.
            VLUtils.getAndSetScreenBrightness(activityInstance)
            progress = VLUtils.getScreenBrightness(activityInstance)
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Optional: track start
                }

                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    VLUtils.setWindowBrightness(activityInstance, progress)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Optional: track stop
                }
            })
        }
    }
    private fun isSupportedFormat(
        mappedTrackInfo: u_2?,
          rendererIndex: Int
    ): Boolean {
        val trackGroups =
              mappedTrackInfo?.c?.get(rendererIndex)
        if (trackGroups != null) {
            // A renderer with no track groups is rejected even if its type matches.
            if (trackGroups.a == 0) {
                return false
            }
        }
        // A null mappedTrackInfo makes every comparison false, so the result is false.
        return mappedTrackInfo?.b?.get(rendererIndex) == C.TRACK_TYPE_VIDEO ||
              mappedTrackInfo?.b?.get(rendererIndex) == C.TRACK_TYPE_AUDIO ||
              mappedTrackInfo?.b?.get(rendererIndex) == C.TRACK_TYPE_TEXT
    }
    private fun parseM3u8ImageUrl(urlString: String) {
        Log.d("TrickPlayImageData", " parseM3u8ImageUrl  $urlString")

        // The network call runs on IO, while the scope's default dispatcher stays Main.
        coroutineScope.launch(Dispatchers.IO) {
            // Each call creates a fresh client and overwrites the previous one.
            vLTrickPlayAPI = VLTrickPlayAPI()
            when (val result = vLTrickPlayAPI?.getM3u8Data(m3U8Url = urlString)) {
                is NetworkResult.Success -> {
                    val data = result.data
                    Log.d(
                        "TrickPlayImageData",
                        "parseM3u8ImageUrl data ${data?.imageStreamUrl}"
                    )
                    // Nothing is loaded when the playlist has no image stream URL. Otherwise that
                    // URL replaces the last part of the playlist URL.
                    if (data?.imageStreamUrl != null) {
                        parseM3u8ImageListData(
                            VLUtils.replaceLastPartOfUrl(
                                urlString,
                                data.imageStreamUrl
                            )
                        )
                    }
                }

                is NetworkResult.ApiError -> {
                    Log.e(
                        "TrickPlayImageData",
                        "parseM3u8ImageUrl onErrorResponse:- ${result.error}"
                    )
                }

                is NetworkResult.Failure -> {
                    Log.e(
                        "TrickPlayImageData",
                        "parseM3u8ImageUrl onFailure:- ${result.exception?.printStackTrace()}"
                    )
                }

                else -> {
                    Log.e(
                        "TrickPlayImageData",
                        "API returned null result unexpectedly."
                    )

                }
            }
        }
    }
    private fun parseMpdImageURL(m3UrlString: String, manifestDuration: Int) {
        Log.d("TrickPlayImageData", " parseMpdImageURL  $m3UrlString")

        // Launch coroutine on IO dispatcher
        coroutineScope.launch(Dispatchers.IO) {
            // Create a new API client
            vLTrickPlayAPI = VLTrickPlayAPI()

            // Call the suspend function using the sealed class result pattern
            when (val result = vLTrickPlayAPI?.getMpdData(m3UrlString, manifestDuration)) {
                is NetworkResult.Success -> {
                    val uris = result.data
                    Log.d(
                        "TrickPlayImageData",
                        "parseMpdImageURL getMpdData  ${uris?.size}"
                    )

                    // The position is read on the main thread, because this coroutine runs on IO
                    // and the player belongs to the main thread.
                    val currentPosition = withContext(Dispatchers.Main) {
                        computeCurrentPosition(result, this@VLPlayer)
                    }
                    // This copy gives the filters a fixed snapshot of the shared list.
                    val copiedList = ArrayList(VLPlaybackControlView.trickPlayImageList)
                    val futureImages = copiedList.filter { image ->
                        image.durationFrom?.let { it >= currentPosition } == true
                    }.map { it.uri }.filter {
                        // The filter keeps a uri only when add returns true, so one call both
                        // records the uri as preloaded and decides whether it is queued now.
                        VLPlaybackControlView.preloadedTrickPlayUris.add(it)
                    }
                    val pastImages = copiedList.filter { image ->
                        image.durationTo?.let {
                            it < currentPosition
                        } == true
                    }.sortedByDescending { it.durationTo }
                        .map { it.uri }.filter {
                            VLPlaybackControlView.preloadedTrickPlayUris.add(it)
                        }

                    val imagesToLoad =
                        futureImages.plus(pastImages)
                    Log.d(
                        "TrickPlayImageData",
                        "currentPosition: $currentPosition, total preload: ${imagesToLoad.size}, future: ${futureImages.size}, past: ${pastImages.size}"
                    )
                    // The loader is skipped when every image is already recorded as preloaded.
                    if (imagesToLoad.isNotEmpty()) {
                        VLImageLoaderUtil.preloadCacheImagesParallelLimited(context, imagesToLoad)
                    }
                }

                is NetworkResult.ApiError -> {
                    // Handle API errors
                    Log.e(
                        "TrickPlayImageData",
                        "getMpdData m3u8Data onErrorResponse:- ${result.error}"
                    )
                }

                is NetworkResult.Failure -> {
                    // Handle Network/IO errors
                    Log.e(
                        "TrickPlayImageData",
                        "getMpdData m3u8Data onFailure:- ${result.exception?.printStackTrace()}"
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Handles the click on the closed caption button.
     *
     * Shows a toast when no text track is available; otherwise opens the settings view
     * with the list of available closed captions and selects the preferred one.
     *
     * @param player The instance of the VLPlayer that handles the playback.
     * @param view The clicked view.
     */
    private fun handleCcButtonClick(player: VLPlayer, view: View?) {
        val mappedTrackInfo: u_2? = player.trackSelector?.c
        // This call runs first because it sets mTextRendererIndex, and a value of -1 means there
        // is no text renderer to offer.
        player.setTracks(mappedTrackInfo)
        if (player.mTextRendererIndex == -1) {
            Toast.makeText(player.mContext, player.noCCLocalisedText, Toast.LENGTH_SHORT)
                .show()
            // The toggle is unchecked so it does not show captions as on when none exist.
            if (player.ccToggleButton != null) player.ccToggleButton?.isChecked = false
            return
        }
        val context: Context = player.context
        val ccList: List<ClosedCaption> = player.closedCaptionAvailable

        player.closeCaptionAdapter = ClosedCaptionSelectorAdapter(
            context,
            player.addOffCcToTop(ccList), player.selectorView, player.selectionColor,
            player.disSelectionColor
        )
        player.playerSettingsView?.let {
            it.setClosedCaptionSelectorAdapter(player.closeCaptionAdapter)
            // The other adapters are cleared so the settings view lists only closed captions.
            it.setStreamingQualitySelectorAdapter(null)
            it.setLanguageSelectorAdapter(null)
            it.updateSettingItems()
            it.visibility = VISIBLE
        }
        // Playback pauses and the controller hides while the caption list is open.
        player.pause()
        player.playerView?.hideController()
        val preferredIndex: Int =
            player.getPreferSubTitleIndex(player.settingPrefs?.preferredSubtitleLanguage)
        // The preferred index is applied after the adapter is built, because the adapter is
        // replaced on every click.
        player.closeCaptionAdapter?.setSelectedIndex(preferredIndex)
    }

    private fun requestHeadingFocus(headingText: AppCompatTextView) {
        // The focus event is sent before focus is requested, so screen readers announce the
        // heading.
        headingText.sendAccessibilityEvent(
            AccessibilityEvent.TYPE_VIEW_FOCUSED
        )
        headingText.requestFocus()
    }

    /**
     * Computes the current playback position used to pick trick-play images for preloading,
     * either relative to the stream start or as an absolute time.
     */
    private fun computeCurrentPosition(result: NetworkResult.Success<*>, player: VLPlayer): Int {
        val trickData = result.data as List<TrickPlayImageData>
        // Below 86400000, the number of milliseconds in a day, both values are treated as offsets
        // from stream start and the position is reduced to whole seconds, so 90500 ms gives 90.
        // Otherwise the start date plus the position is used as an absolute time. The first item
        // decides for the whole list, so an empty list or a null durationFrom throws.
        val currentPosition: Int = if (trickData.first().durationFrom!! < 86400000L
            && (player.currentPosition / 1000).toLong() < 86400000L) { // relative position
            (player.currentPosition / 1000).toInt()
        } else { // absolute time
            (player.createStartDate() + player.currentPosition).toInt()
        }
        return currentPosition
    }
}
