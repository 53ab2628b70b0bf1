/*
 * Runs a full-screen, landscape playback screen around a VLPlayer and sends the playback position
 * back to the screen that launched it. onCreate reads the video id, the id list, the list index,
 * the start position and flags from the launching Intent, and reads colours, the ad URL and the
 * caption setting from several SharedPreferences files. It calls init and setSource only when an
 * id and a video id tag are both present. Playback starts paused and muted, and videoStarted then
 * seeks to the saved position and turns the sound on, retrying once after half a second. finish
 * returns the current time and list index as the activity result.
 */
package com.vl.talrebex.playersdk.fullplayer

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import androidx.appcompat.app.AppCompatActivity
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLPlayerVideoEventListener
import com.vl.talrebex.playersdk.module.data.api.OptionalPlayerParams
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.data.beacon.BeaconRequest
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.VLPlayer
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.common.Format

class VLPlayerActivity : AppCompatActivity(), VLPlayerVideoEventListener  {

    var vlPlayer: VLPlayer? = null
    /**
     * Read in onCreate from preferences, defaulting to true, and handed to setCcButton.
     */
    private var isClosedCaptionEnabled = false
    /**
     * Start offset taken from the Intent; videoStarted seeks to it and then resets it to 0, so
     * later starts of the same player begin at 0.
     */
    var seekPosition: Long = 0

    companion object {
        const val VIDEO_ID = "video_id"
        /**
         * Used as the result code in setResult, not as an extra key, so the caller must compare
         * its result code with this number.
         */
        const val LAST_PLAY_POSITION: Int = 60066
        /**
         * The same key is read in onCreate for the start position and written in finish for the
         * stopped position.
         */
        const val VL_LAST_PLAY_POSITION: String = "vl_last_player_position"
        /**
         * Lives in the companion, so one flag is shared by every instance: true between onStart
         * and onStop.
         */
        var vlPlayerActivityIsActive:Boolean = false
        private const val TAG = "PlayerDemo"
    }

    /**
     * Each colour is read with an empty default and applied only when non-empty, so unset keys
     * leave the player's own colours. It does nothing if vlPlayer has not been created yet.
     */
    private fun setDefaultColors() {
        val prefs = getSharedPreferences(
            getString(R.string.player_colors),
            MODE_PRIVATE
        )
        val iconColor = prefs.getString(getString(R.string.icon_color), "")
        val textColor =
            prefs.getString(getString(R.string.text_color), "")
        val progressBarColor =
            prefs.getString(getString(R.string.progress_bar_progress), "")
        val progressBarBGColor =
            prefs.getString(getString(R.string.progress_bar_bg), "")
        // TextUtils.isEmpty is also true for null, so each non-null assertion runs only after that
        // check.
        if (!TextUtils.isEmpty(iconColor)) {
            vlPlayer?.setIconColor(iconColor!!)
        }
        if (!TextUtils.isEmpty(textColor)) {
            vlPlayer?.setTextColor(textColor!!)
        }
        if (!TextUtils.isEmpty(progressBarColor)) {
            vlPlayer?.setProgressBarColor(progressBarColor)
        }
        if (!TextUtils.isEmpty(progressBarBGColor)) {
            vlPlayer?.setProgressBarBGColor(progressBarBGColor)
        }
    }

    private fun hideSystemUI() {
        val decorView = window.decorView
        // Sticky immersive mode lets the bars show briefly on a swipe and then hide again. The
        // layout flags keep content sized as if the bars were absent, so it does not resize when
        // they appear.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    private fun showSystemUI() {
        val decorView = window.decorView
        // Clears the hide flags but keeps the layout flags, so content keeps its full-screen size
        // while the bars show.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * Stores the player_view layout id under a preference key. onCreate calls this before
     * constructing the VLPlayer. apply updates the in-memory preferences at once and writes to
     * disk in the background.
     */
    private fun setPlayerView() {
        val soringe: SharedPreferences =
            getSharedPreferences(
                getString(R.string.talreBex_player_view),
                MODE_PRIVATE
            )
        val value: Int = R.layout.player_view
        val storeSoringe = soringe.edit()
        storeSoringe.putInt(getString(R.string.view_SIft_player_res_id), value)
        storeSoringe.apply()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forced to landscape here; onDetachedFromWindow switches back to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        hideSystemUI()
        val mIinent = intent
        var playBackURL = intent.getStringExtra(VIDEO_ID)
        // Index into the id array, defaulting to 0 when the extra is missing.
        val videPostion = mIinent.getIntExtra(getString(R.string.which_video_position), 0)
        val videoIDs =
            mIinent.getStringArrayExtra(getString(R.string.all_video_ids))
        var languageParts: List<String> = emptyList()

        // languageParts stays empty when the array extra is missing or empty.
        if (videoIDs != null && videoIDs.isNotEmpty()) {
            languageParts = listOf(*videoIDs)
        }

        setPlayerView()

        var adUrl: String?
        val VALUE_VIDEO_AD_URL = getString(R.string.ad_url)
        val playerSettings =
            getSharedPreferences(VALUE_VIDEO_AD_URL, MODE_PRIVATE)
        // Example: with three ids and index 2, the id is languageParts[2]. An index of 0, or one
        // at or past the array size, falls back to VLPlayer.allVideoIDs looked up by the tag
        // extra, even when the list is not empty.
        if (playBackURL == null) {
            if (videoIDs!=null && videoIDs.size > videPostion && videPostion != 0) {
                playBackURL =  languageParts[videPostion]
            }else{
                playBackURL = VLPlayer.allVideoIDs[mIinent.getStringExtra(getString(R.string.video_id_tag))]
            }
        }

        // Defaults to an empty string when no VAST URL has been stored.
        adUrl = playerSettings.getString(getString(R.string.api_1_vast_url), "")

        isClosedCaptionEnabled = getSharedPreferences(getString(R.string.player_closed_caption_is_enabled), MODE_PRIVATE)
            .getBoolean(getString(R.string.player_closed_caption_is_enabled), true)

        seekPosition = mIinent.getLongExtra(VL_LAST_PLAY_POSITION,0)

        vlPlayer = VLPlayer(this)
        vlPlayer?.setActivityInstance(this)
        // Only logs (see below); called directly here, not by the player.
        onFullscreenChange(seekPosition, true);

        vlPlayer?.applyBackgroundColor(getString(R.string.black_color))
            val adSettings = OptionalPlayerParams()
            // Stays empty unless the branch below runs, where the stored ad URL replaces it just
            // before setSource.
            adSettings.setAdUrl("");
            // check if existing list is not empty
            if (languageParts.isNotEmpty()) {
               vlPlayer?.addVideos(languageParts)
            }
            // Without an id or a video id tag the player is never initialised or given a source;
            // it is still shown.
            if (playBackURL != null && adUrl != null) {
                val videoIdTag = mIinent.getStringExtra(getString(R.string.video_id_tag))
                if (videoIdTag != null) {
                    // Endpoints and token are the ones configured through VLPlayerSDKKit and
                    // VLUtils.setSiteToken.
                    VLUtils.getBaseURL(this)?.let { vlPlayer?.setVLEndPoint(it) }
                    vlPlayer?.setVLBeaconEndPoint(VLUtils.getBeaconURL(this))
                    vlPlayer?.init()
                    adSettings.setAdUrl(adUrl)
                    // A missing site token is passed on as an empty string.
                    vlPlayer?.setSource(
                        vlToken = VLUtils.getSiteToken(this) ?: "",
                        videoId = playBackURL,
                        vlPlayerTag = videoIdTag,
                        optionalPlayerParams = adSettings,
                        videoIdsList = null,
                        isAutoPlayOn = false,
                        response = null,
                        isFromPlayerError = false,
                        seasonNumber = null,
                        episodeNumber = null,
                        showTitle = null,
                        seasonTitle = null,
                        episodeTitle = null,
                        showId = null,
                        seasonId = null,
                        episodeId = null,
                        monetizationModels = emptyList(),
                        monetizationPlans = emptyList()
                    )
                }
            }

        vlPlayer?.setAnimatePlaybackControlsEnable(
            mIinent.getBooleanExtra(
                getString(R.string.animate_playback_controls),
                false
            )
        )
        vlPlayer?.showTitle(this)
        vlPlayer?.setCcButton(isClosedCaptionEnabled)
        if (vlPlayer?.playerView != null) {
            vlPlayer?.setFullscreenExitImage()
        }

        // Held paused and muted so nothing plays with sound before videoStarted seeks to
        // seekPosition.
        vlPlayer?.pause()
        vlPlayer?.shouldPlayMuted(true)

        // Saved on the player so finish can report the index, which the player may have changed
        // meanwhile.
        vlPlayer?.currentVideoPosition = videPostion
         setDefaultColors()
        // The VLPlayer view itself becomes the whole content view, after every setting above has
        // been applied.
        setContentView(vlPlayer)

    }

    /**
     * Pauses first, then returns the current time (0 if unavailable) and list index under result
     * code LAST_PLAY_POSITION. No result is set when vlPlayer is null.
     */
    override fun finish() {
        if (vlPlayer != null) {
            vlPlayer?.pause()
            val data = Intent()
            val currentTime : Long = vlPlayer?.getCurrentTime() ?: 0L
            data.putExtra(VL_LAST_PLAY_POSITION, currentTime)
            data.putExtra(getString(R.string.current_video_position), vlPlayer?.currentVideoPosition ?: 0)
            setResult(LAST_PLAY_POSITION, data)
        }
        super.finish()
    }

    /**
     * Pauses, and if the device is still landscape requests portrait so the screen underneath is
     * not left rotated.
     */
    override fun onDetachedFromWindow() {
        vlPlayer?.pause()
        super.onDetachedFromWindow()
        if (VLUtils.isLandscape(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Goes through finish so the position result is always set on back.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Regaining focus (for example after a dialog) may leave the bars visible, so immersive mode
     * is applied again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }

    // On full screen button click
    override fun onFullscreenButtonClick(vlPlayer: VLPlayer?, playerTag: String?) {
        Log.d(TAG, "onFullscreenButtonClick :$playerTag")
    }

    // On full screen change
    override fun onFullscreenChange(currentTime: Long, isFullscreen: Boolean) {
        Log.d(TAG, "onFullscreenChange: $currentTime IsFullscreen: $isFullscreen")
    }

    // on player initial
    override fun playerInitialized(exoPlayer: ExoPlayer?) {
        Log.d(TAG, "playerInitialized")
    }

    // video is started/play
    override fun videoStarted(playerTag: String?, videoId: String?) {
        // Seeks to the saved offset, unmutes and plays. A background thread then waits 500 ms and,
        // on the UI thread, repeats the seek, unmute and play if the player is still muted.
        // Example: with seekPosition 90000 both seeks go to 90000, after which seekPosition
        // becomes 0.
        Log.d(TAG, "videoStarted  ${seekPosition}")
        vlPlayer?.seekTo(seekPosition)
        vlPlayer?.shouldPlayMuted(false);
        vlPlayer?.play()
        object : Thread() {
            override fun run() {
                try {
                    // An interrupt ends the wait early and the check still runs.
                    sleep(500)
                } catch (ignored: InterruptedException) {
                }
                // resume with sound if playback is still muted after the delay
                runOnUiThread {
                    if (vlPlayer?.isMuted == true) {
                        vlPlayer?.seekTo(seekPosition)
                        vlPlayer?.shouldPlayMuted(false)
                        vlPlayer?.play()
                    }
                    // Reset whether or not the retry ran, so a later videoStarted seeks to 0.
                    seekPosition = 0
                }
            }
        }.start()

    }

    // video is paused
    override fun videoPaused(currentTime: Long, playerTag: String?) {
        Log.d(TAG, "videoPaused: $currentTime")
    }

    // video is resumed
    override fun videoResumed(currentTime: Long, playerTag: String?) {
        Log.d(TAG, "videoResumed: $currentTime" + "   " + seekPosition)
    }

    override fun videoFinished(
        videoId: String?,
        currentTime: Long,
        playerTag: String?,
        seriesId: String?,
        originalObjectId: String?
    ) {
        Log.d(TAG, "videoFinish: $videoId")
    }

    override fun videoAboutToFinish(videoId: String?, remainingTime: Long, playerTag: String?) {
        Log.d(TAG, "videoAboutToFinish: $remainingTime")
    }

    override fun videoPlaybackError(
        currentTime: Long,
        errorMessage: String?,
        errorCode: String?,
        playerTag: String?
    ) {
        Log.d(
            TAG,
            "videoPlaybackError: $currentTime errorMessage:$errorMessage errorCode:$errorCode"
        )
    }

    override fun onPlaybackSecond(playerCurrentPosition: Long) {
        // No implementation yet
    }

    override fun onBuffer(currentTime: Long, playerTag: String?) {
        Log.d(TAG, "onBuffer: $currentTime")
    }

    override fun onBufferEnded() {
        Log.d(TAG, "onBufferEnded")
    }

    override fun onSeek(currentTime: Long, playerTag: String?) {
        Log.d(TAG, "onSeek: $currentTime")
    }

    override fun onSeekEnded() {
        Log.d(TAG, "onSeekEnded")
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
        // No Implementation yet
    }

    override fun onVideoInputFormatChanged(
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        Log.d(TAG, "Not yet implemented")
    }

    override fun onApiErrorResponse(
        error: VideoSignatureResponse?,
        playerTag: String?
    ) {
        Log.d(TAG, "onApiErrorResponse: ${error?.errorMessage } : ${playerTag}")
    }

    override fun onApiSuccessResponse(
        success: VideoSignatureResponse?,
        playerTag: String?
    ) {
        Log.d(TAG, "onApiErrorResponse: ${success} : ${playerTag}")
    }

    override fun onShowVideoGraphics(vlPlayer: VLPlayer?, show: Boolean) {
        // No Implementation yet
    }

    override fun onPingReceive(playerCurrentPosition: Long, playerDuration: Long, seriesId: String?, originalObjectId: String?) {
        Log.d(TAG, "Not yet implemented")
    }

    override fun onOfflineBeaconEvent(request: BeaconRequest) {
        Log.d(TAG, "Not yet implemented")
    }

    /**
     * With onStop, marks whether this screen is currently started.
     */
    public override fun onStart() {
        super.onStart()
        vlPlayerActivityIsActive = true
    }

    public override fun onStop() {
        super.onStop()
        vlPlayerActivityIsActive = false
    }

}
