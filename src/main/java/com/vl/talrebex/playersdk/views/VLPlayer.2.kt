package com.vl.talrebex.playersdk.views

import a1.p0
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.VLPlayerSDKKit
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLMediaTailorEventListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.events.VLPlayerVideoEventListener
import com.vl.talrebex.playersdk.fullplayer.VLPlayerActivity
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.utils.Macros
import z1.i_2
import z1.j_2
import z1.q_2

/**
 * Player view built on FrameLayout that also receives beacon player events and parsed-ad
 * callbacks.
 */
class VLPlayer @JvmOverloads constructor(
    mcontext: Context
) : FrameLayout(mcontext), VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {

    private var baseURL: String? = null
    private var beaconURL: String? = null
    private var title: TextView? = null
    private lateinit var mContext: Context
    @JvmField
    var playerView: VLPlayerView? = null

    private var trackSelector: q_2? = null
    private var mTextRendererIndex: Int = 0
    private var isClosedCaptionEnabled = false
    var vlPlayerVideoEventListener: VLPlayerVideoEventListener? = null
    private var uri: Uri? = null
    private var closedCaptionUri: Uri? = null
    private var isEmbeddedCC = false
    private var ccToggleButton: ToggleButton? = null
    private fun setCaptionsVisibility(enable: Boolean) {
        if (enable) {
            trackSelector?.c?.let {
                setTracks(it)
                // An index of -1 counts as no captions: a toast is shown, the toggle is unchecked,
                // and the current track selection is left as it is.
                if (mTextRendererIndex == -1) {
                    Toast.makeText(mContext, "No closed caption available.", Toast.LENGTH_SHORT)
                        .show()
                    ccToggleButton?.let { ccToggleButton ->
                        ccToggleButton.setChecked(false)
                    }
                    return
                }
                setTracks(it)
                val mappedTrackInfo = trackSelector?.c
                // Only reached when mTextRendererIndex is not -1, so it can index the renderer
                // array.
                val trackGroups = mappedTrackInfo?.let { info -> info.c[mTextRendererIndex] }
                // Override the selection with track 0 of the text renderer's first track group
                val invalidate = trackGroups?.a(0)
                val override = invalidate?.let { p0(it, 0) }
                val trackParameters: j_2? = override?.let {
                    trackSelector?.f()?.let { it1 ->
                        val builder = i_2(it1)
                        builder.p()
                        // The enable path passes false here and the disable path passes true; keep
                        // the two in step.
                        builder.t(2, false)
                        builder.D.put(override.a, override)
                        j_2(builder)
                    }
                }
                // If any step above gave null, no parameters are applied and the selection stays
                // unchanged.
                if (trackParameters != null) {
                    trackSelector?.c(trackParameters)
                }
            }
        } else {
            val trackParameters: j_2? =
                trackSelector?.f()?.let {
                    val builder = i_2(it)
                    builder.p()
                    builder.t(2, true)
                    j_2(builder)
                }
            if (trackParameters != null) trackSelector?.c(trackParameters)
        }
    }

    fun init(
        mediaTailorEventListener: VLMediaTailorEventListener,
        paln: String,
        sid: String,
        ppid: String
    ) {
        // PAL parameters are stored before the listener is set and the SDK is started.
        Macros.setPalParams(paln, sid, ppid)
        init(mediaTailorEventListener)
    }

    fun init(mediaTailorEventListener: VLMediaTailorEventListener) {
        setMediaTailorEventListener(mediaTailorEventListener)
        init()
    }

    fun setCCEnabled(isChecked: Boolean, ccName: ClosedCaption, position: Int) {
        if (isEmbeddedCC) {
            // For embedded captions, position 0 is moved to 1; any other position is passed as it
            // is.
            setCaptionsVisibility(isChecked, ccName, if (position == 0) 1 else position)
            isClosedCaptionEnabled = isChecked
            saveCcButtonState(isChecked)
        } else {
            // The flag and saved state are updated before captions are applied, unlike the
            // embedded branch.
            isClosedCaptionEnabled = isChecked
            saveCcButtonState(isChecked)
            setCaptionsVisibility(isChecked, ccName, position)
        }
        setSubtitleVisiblity(isChecked)
    }

    fun setCCEnabled(isChecked: Boolean, position: Int) {
        if (isEmbeddedCC) {
            setCaptionsVisibility(isChecked, position)
            isClosedCaptionEnabled = isChecked
            saveCcButtonState(isChecked)
        } else {
            isClosedCaptionEnabled = isChecked
            saveCcButtonState(isChecked)
            setCaptionsVisibility(isChecked, position)
        }
        // Raises the subtitle view above the other children so captions are not hidden.
        playerView?.subtitleView?.bringToFront()
        setSubtitleVisiblity(isChecked)
    }

    fun setUri(videoUri: Uri?) {
        uri = videoUri
        preparePlayer()
    }

    fun setUri(videoUri: Uri?, closedCaptionUri: Uri?) {
        uri = videoUri
        this.closedCaptionUri = closedCaptionUri
        preparePlayer()
        // Re-applies the last caption state once the new media is prepared, but only when a toggle
        // exists.
        if (ccToggleButton != null) {
            ccToggleButton?.isChecked = isClosedCaptionEnabled
            setCaptionsVisibility(isClosedCaptionEnabled)
        }
    }

    fun showTitle(activity: Activity?) {
        if (activity is VLPlayerActivity) {
            title?.visibility = VISIBLE
        }
    }

    fun showTitle(show: Boolean) {
        title?.visibility = if (show) VISIBLE else GONE
    }

    fun init() {
        val currentBaseUrl = baseURL
        // A null or empty URL falls back to the live string resource.
        val baseUrl = if (currentBaseUrl.isNullOrEmpty()) {
            mContext.getString(R.string.base_url_live)
        } else {
            currentBaseUrl
        }
        val currentBeaconUrl = beaconURL
        val beaconUrl = if (currentBeaconUrl.isNullOrEmpty()) {
            getContext().getString(R.string.beacon_live)
        } else {
            currentBeaconUrl
        }

        val builder = VLPlayerSDKKit.SDKConfig.Builder(mContext)
        builder.baseURL(baseUrl)
        builder.beaconURL(beaconUrl)
        val config = builder.build()
        // Each call builds a new config and SDK instance.
        VLPlayerSDKKit().init(config)

        // A host context that implements the listener replaces any listener set earlier.
        if (mContext is VLPlayerVideoEventListener) {
            vlPlayerVideoEventListener = mContext as VLPlayerVideoEventListener?
        }
    }

}
