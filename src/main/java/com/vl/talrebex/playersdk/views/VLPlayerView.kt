/*
 * Hosts a media3 Player inside an Android frame. It inflates a layout, puts a SurfaceView or
 * TextureView into an aspect-ratio frame, and places a VLPlaybackControlView, subtitle, artwork,
 * shutter and buffering views around it. setPlayer is the hub: it detaches the old player from the
 * surface and the listener, binds the new player, hands it to the controller and refreshes artwork
 * and shutter. The ComponentListener then drives the view from player callbacks: it resizes the
 * frame to the video, restyles cues, forces track choices from the saved quality preference and
 * reports errors to a VLPlayer ancestor. Touch, trackball and key input go through
 * maybeShowController, which decides whether the controller shows with a timeout or indefinitely.
 */
package com.vl.talrebex.playersdk.views

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.common.AdOverlayInfo
import androidx.media3.common.AdViewProvider
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.RepeatModeUtil
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.SubtitleView
import com.google.common.collect.ImmutableList
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.module.data.beacon.BeaconEvent
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.utils.VLUtils

/**
 * Implements AdViewProvider so that ad code can draw into the exo_ad_overlay frame; it reports no
 * overlay infos of its own.
 */
class VLPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),  AdViewProvider {

    /**
     * Aspect-ratio container for the video surface. Its ratio is set from the video size or from
     * the artwork bitmap's size, whichever was applied last.
     */
    private var contentFrame: AspectRatioFrameLayout? = null
    /**
     * Covers the video until a first frame is rendered or the media item changes. setPlayer, and a
     * track refresh that finds no usable tracks, make it visible again.
     */
    private var shutterView: View? = null
    /**
     * Either a SurfaceView or a TextureView, chosen at construction from the surface type, or null
     * when the type is none. setPlayer binds and unbinds the player by checking which of the two
     * it holds.
     */
    private var videoSurfaceView: View? = null
    private var artworkView: ImageView? = null
    internal var subtitleView: SubtitleView? = null
    private var errorMessageView: TextView? = null
    internal var controller: VLPlaybackControlView? = null
    private var componentListener: ComponentListener? = null

    /**
     * Per-control hide settings that are forwarded to the controller. At construction, a
     * controller found in the layout receives this initial empty map.
     */
    private var controlHideMode: Map<PlayerControl, Int> = mutableMapOf()
    internal var overlayFrameLayout: FrameLayout? = null
    private var adOverlayFrameLayout: FrameLayout? = null
    private var bufferingView: View? = null
    /**
     * Timeout used when the controller is shown with a time limit. It is forced to 0 at
     * construction when there is no controller.
     */
    private var controllerShowTimeoutMs = 0
    private var controllerHideOnTouch = false
    private var controllerAutoShow = false
    /**
     * True only when a controller exists and the option is on. Every show path returns early when
     * this is false.
     */
    internal var useController = false
    private var defaultArtwork: Bitmap? = null
    internal var player: Player? = null
    private var settingPrefs: SettingPref? = null
    /**
     * Last object passed to addListener, kept here as well as being handed to the controller.
     */
    private var listener: Any? = null
    /**
     * Read only while the constructor builds a controller from a placeholder. Field initializers
     * run before init, so that call receives null.
     */
    private var liveBGColor: Int? = null

    private var useArtwork = false

    /**
     * Time of the last tap counted as a single click, from System.currentTimeMillis. It starts at
     * 0, so the first tap is always a single click.
     */
    private var lastClickTime: Long = 0
    private var playerCLickedListener: VLPlaybackControlView.PlayerCLickedListener? = null

    /**
     * In edit mode, used for layout previews, only a logo is shown and every view reference stays
     * null. Otherwise the real layout is built.
     */
    init {
        if (isInEditMode) {
            contentFrame = null
            shutterView = null
            videoSurfaceView = null
            artworkView = null
            subtitleView = null
            errorMessageView = null
            bufferingView = null
            controller = null
            componentListener = null
            overlayFrameLayout = null
            adOverlayFrameLayout = null
            val logo = ImageView(context)
            if (Util.SDK_INT >= 23) {
                configureEditModeLogoV23(getResources(), logo)
            } else {
                configureEditModeLogo(getResources(), logo)
            }
            addView(logo)
        } else {
            // These locals shadow the fields of the same names. They collect defaults and XML
            // overrides, and are copied to the fields near the end of init.
            var playerLayoutId = R.layout.player_view
            var useArtwork = true
            var defaultArtworkId = 0
            var useController = true
            var surfaceType = SURFACE_TYPE_SURFACE_VIEW
            var resizeMode = 0
            var controllerShowTimeoutMs = VLPlaybackControlView.DEFAULT_SHOW_TIMEOUT_MS
            var controllerHideOnTouch = true
            var controllerAutoShow = true
            if (attrs != null) {
                val a =
                    context.theme.obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0)
                try {
                    // Attributes are read by index from the PlayerView styleable, each falling
                    // back to the local default when absent. Any exception is printed and the
                    // defaults kept, and recycle runs in finally either way.
                    playerLayoutId = a.getResourceId(22, playerLayoutId)
                    useArtwork = a.getBoolean(50, useArtwork)
                    defaultArtworkId =
                        a.getResourceId(9, defaultArtworkId)
                    useController = a.getBoolean(51, useController)
                    surfaceType = a.getInt(45, surfaceType)
                    resizeMode = a.getInt(28, resizeMode)
                    controllerShowTimeoutMs =
                        a.getInt(38, controllerShowTimeoutMs)
                    controllerHideOnTouch =
                        a.getBoolean(14, controllerHideOnTouch)
                    controllerAutoShow =
                        a.getBoolean(4, controllerAutoShow)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    a.recycle()
                }
            }
            // Inflating into this view means the layout must contain exo_content_frame,
            // exo_overlay, exo_artwork and exo_subtitles, because those lookups are cast to
            // non-null types below.
            LayoutInflater.from(context).inflate(playerLayoutId, this)
            componentListener = ComponentListener()
            // This frame takes focus only when no descendant, such as the controller, wants it.
            descendantFocusability = FOCUS_AFTER_DESCENDANTS

            // Content frame.
            val frame = findViewById<View>(R.id.exo_content_frame) as AspectRatioFrameLayout
            contentFrame = frame
            setResizeModeRaw(frame, resizeMode)

            // Shutter view.
            shutterView = findViewById(R.id.exo_shutter)

            // Create a surface view and insert it into the content frame, if there is one.
            if (contentFrame != null && surfaceType != SURFACE_TYPE_NONE) {
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Any surface type other than TEXTURE_VIEW, including unknown values, produces a
                // SurfaceView.
                val surface: View = if (surfaceType == SURFACE_TYPE_TEXTURE_VIEW) {
                    val textureView = TextureView(context)
                    textureView
                } else {
                    val surfaceView = SurfaceView(context)
                    surfaceView
                }
                videoSurfaceView = surface
                surface.setLayoutParams(params)
                // Index 0 places the surface beneath the frame's existing children, so they draw
                // over it.
                contentFrame?.addView(videoSurfaceView, 0)
            } else {
                videoSurfaceView = null
            }

            // Ad overlay frame layout.
            adOverlayFrameLayout = findViewById(R.id.exo_ad_overlay)

            // Overlay frame layout.
            overlayFrameLayout = findViewById<View>(R.id.exo_overlay) as FrameLayout

            // Artwork view.
            artworkView = findViewById<View>(R.id.exo_artwork) as ImageView
            this.useArtwork = useArtwork
            if (defaultArtworkId != 0) {
                // Decoded once here. It is shown only through updateForCurrentTrackSelections, and
                // only when artwork is enabled.
                defaultArtwork = BitmapFactory.decodeResource(context.getResources(), defaultArtworkId)
            }

            // Subtitle view.
            subtitleView = findViewById<View>(R.id.exo_subtitles) as SubtitleView
            // Applies the device's caption style and text size to subtitles.
            subtitleView?.setUserDefaultStyle()
            subtitleView?.setUserDefaultTextSize()

            // Buffering view.
            bufferingView = findViewById(R.id.exo_buffering)
            if (bufferingView != null) {
                bufferingView?.setVisibility(GONE)
            }

            // Error message view.
            errorMessageView = findViewById(R.id.exo_error_message)
            if (errorMessageView != null) {
                errorMessageView?.setVisibility(GONE)
            }

            // Playback control view.
            val customController = findViewById<VLPlaybackControlView>(R.id.exo_controller)
            val controllerPlaceholder = findViewById<View>(R.id.exo_controller_placeholder)
            // A controller declared in the layout takes precedence over a placeholder. A
            // placeholder is replaced by a new controller at the same child index with the same
            // layout params, and attrs are passed on as its playback attributes.
            if (customController != null) {
                this.controller = customController
                customController.setControlHideMode(controlHideMode)
            } else if (controllerPlaceholder != null) {
                // Propagate attrs as playbackAttrs.
                this.controller = VLPlaybackControlView(
                    context,  /* attrs= */null,  /* defStyleAttr= */0, attrs
                )
                controller?.setLayoutParams(controllerPlaceholder.getLayoutParams())
                controller?.updateLiveBGColor(liveBGColor)
                controller?.setTag(tag)
                val parent = controllerPlaceholder.getParent() as ViewGroup
                val controllerIndex = parent.indexOfChild(controllerPlaceholder)
                parent.removeView(controllerPlaceholder)
                parent.addView(controller, controllerIndex)
            } else {
                this.controller = null
            }
            // Without a controller the timeout is 0 and useController is false, so every show path
            // becomes a no-op.
            this.controllerShowTimeoutMs = if (controller != null) controllerShowTimeoutMs else 0
            this.controllerHideOnTouch = controllerHideOnTouch
            this.controllerAutoShow = controllerAutoShow
            this.useController = useController && controller != null
            // The view starts with the controller hidden.
            hideController()
        }
    }

    fun getPlayer(): Player? {
        return player
    }

    /**
     * Passing the current player returns at once. The old listener must be removed before
     * componentListener is replaced, because afterwards no reference to it remains. The shutter is
     * shown so the surface stays covered until the new player renders a first frame or changes
     * media item. With a null player the controller and artwork are hidden instead.
     */
    fun setPlayer(
        player: Player?, settingPrefs: SettingPref? = null
    ) {
        if (this.player === player) {
            return
        }
        if (this.player != null) {
            componentListener?.let { this.player?.removeListener(it) }
            if (videoSurfaceView is TextureView) {
                this.player?.clearVideoTextureView(videoSurfaceView as TextureView?)
            } else if (videoSurfaceView is SurfaceView) {
                this.player?.clearVideoSurfaceView(videoSurfaceView as SurfaceView?)
            }
        }
        this.player = player
        this.settingPrefs = settingPrefs
        // componentListener is null only in edit mode, where it stays null.
        if (componentListener != null) {
            componentListener = ComponentListener()
        }

        // When controllers are disabled, the controller is left without a player;
        // setUseController(true) connects it later.
        if (useController) {
            controller?.setPlayer(player)
        }
        if (shutterView != null) {
            shutterView?.setVisibility(VISIBLE)
        }
        if (player != null) {
            if (videoSurfaceView is TextureView) {
                player.setVideoTextureView(videoSurfaceView as TextureView?)
            } else if (videoSurfaceView is SurfaceView) {
                player.setVideoSurfaceView(videoSurfaceView as SurfaceView?)
            }
            componentListener?.let { player.addListener(it) }
            // This call is not forced: the controller appears only if it should stay up
            // indefinitely, for example when paused or idle, or if it already was.
            maybeShowController(false)
            updateForCurrentTrackSelections()
        } else {
            hideController()
            hideArtwork()
        }
    }

    /**
     * Throws IllegalStateException when there is no content frame.
     */
    fun setResizeMode(resizeMode: @AspectRatioFrameLayout.ResizeMode Int) {
        Assertions.checkState(contentFrame != null)
        contentFrame?.setResizeMode(resizeMode)
    }

    /**
     * Shows the controller with no timeout when shouldShowControllerIndefinitely holds, otherwise
     * with controllerShowTimeoutMs.
     */
    fun showController() {
        showController(shouldShowControllerIndefinitely())
    }

    fun hideController() {
        controller?.hide()
    }

    private fun showController(showIndefinitely: Boolean) {
        if (!useController) {
            return
        }
        // A timeout of 0 is what the controller receives for an indefinite show.
        controller?.setShowTimeoutMs(if (showIndefinitely) 0 else controllerShowTimeoutMs)
        controller?.show()
    }

    /** Dispatches a key event to the controller, if present. Returns true if the key was handled. */
    private fun dispatchMediaKeyEvent(event: KeyEvent): Boolean {
        return useController && controller?.dispatchMediaKeyEvent(event) == true
    }

    /**
     * While an ad plays, focus moves to the overlay and the event bypasses the controller
     * entirely. Otherwise every key event first forces the controller to show. The controller may
     * then consume the event, and only unconsumed events reach normal view dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val isDpadWhenControlHidden = player != null && player!!.isPlayingAd
        if (isDpadWhenControlHidden) {
            overlayFrameLayout?.requestFocus()
            // Event will be dispatched with overlayFrameLayout as source.
            return super.dispatchKeyEvent(event)
        }
        maybeShowController(true)
        return dispatchMediaKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    /**
     * Consumes trackball events only when a controller is in use and a player is set. The only
     * effect is a forced show.
     */
    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        if (!useController || player == null) {
            return false
        }
        maybeShowController(true)
        return true
    }

    /**
     * Only ACTION_DOWN is consumed, and only with a controller and a player. A tap on a visible
     * controller hides it when hide-on-touch is on, and leaves lastClickTime alone. A tap on a
     * hidden controller is a single click if at least 2000 ms have passed since lastClickTime,
     * which is then updated; otherwise it is a double click. Example: a tap at 10000 shows the
     * controller, a tap at 10800 hides it, and a tap at 11500 reports onPlayerDoubleClicked
     * because 1500 is under 2000.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val clickTime = System.currentTimeMillis()
        if (useController && player != null && ev.actionMasked == MotionEvent.ACTION_DOWN) {
            if (controller?.isVisible() == true || clickTime - lastClickTime >= 2000) {
                if (controller?.isVisible() == true) {
                    if (controllerHideOnTouch) {
                        controller?.hide()
                    }
                } else {
                    maybeShowController(true)
                    playerCLickedListener?.onPlayerClicked()
                    lastClickTime = System.currentTimeMillis()
                }
            } else {
                maybeShowController(true)
                playerCLickedListener?.onPlayerDoubleClicked()
            }
            return true
        }
        return false
    }

    fun setDefaultArtwork(defaultArtwork: Bitmap) {
        // Only a changed bitmap triggers a refresh. The refresh shows the bitmap immediately if
        // artwork is on and the player has tracks.
        if (this.defaultArtwork != defaultArtwork) {
            this.defaultArtwork = defaultArtwork
            updateForCurrentTrackSelections()
        }
    }

    fun setSubtitleView(subtitleView: SubtitleView?) {
        // Replaces only the reference that onCues writes to; the view is not added to the layout.
        this.subtitleView = subtitleView
    }

    fun getSubtitleView(): SubtitleView? {
        return subtitleView
    }

    fun setControllerAdsVisibilityListener(listener: VLPlaybackControlView.AdsVisibilityListener) {
        // Does nothing when there is no controller, unlike the visibility listener setter below,
        // which throws.
        controller?.setAdsVisibilityListener(listener)
    }

    fun setControllerVisibilityListener(listener: VLPlaybackControlView.VisibilityListener?) {
        Assertions.checkState(controller != null)
        controller?.setVisibilityListener(listener)
    }

    fun setPlayerCLickedListener(listener: VLPlaybackControlView.PlayerCLickedListener?) {
        // Kept here for onTouchEvent and also passed to the controller.
        this.playerCLickedListener = listener
        controller?.setPlayerCLickedListener(listener)
    }

    /** Sets whether artwork is displayed.  */
    fun setUseArtwork(useArtwork: Boolean) {
        // Enabling requires an artwork view. A change re-runs the track refresh, so artwork
        // appears or disappears at once.
        Assertions.checkState(!useArtwork || artworkView != null)
        if (this.useArtwork != useArtwork) {
            this.useArtwork = useArtwork
            updateForCurrentTrackSelections()
        }
    }

    fun getUseArtwork(): Boolean {
        return useArtwork
    }

    /**
     * Sets whether the playback controls can be shown. If set to `false` the playback controls
     * are never visible and are disconnected from the player.
     *
     * @param useController True if the controls can be shown, or false if the playback controls
     * should be disabled and hidden.
     */
    fun setUseController(useController: Boolean) {
        // Throws when enabling without a controller.
        Assertions.checkState(!useController || controller != null)
        if (this.useController != useController) {
            this.useController = useController
            if (useController) {
                controller?.setPlayer(player)
            } else {
                controller?.hide()
                controller?.setPlayer(null)
            }
        }
    }

    /** Returns whether the playback controls can be shown.  */
    fun getUseController(): Boolean {
        return useController
    }

    /**
     * Sets the rewind increment in milliseconds.
     *
     * @param rewindMs The rewind increment in milliseconds.
     */
    fun setRewindIncrementMs(rewindMs: Int) {
        // These controller setters throw IllegalStateException when no controller exists, rather
        // than ignoring the call.
        Assertions.checkState(controller != null)
        controller?.setRewindIncrementMs(rewindMs)
    }

    /**
     * Sets the fast forward increment in milliseconds.
     *
     * @param fastForwardMs The fast forward increment in milliseconds.
     */
    fun setFastForwardIncrementMs(fastForwardMs: Int) {
        Assertions.checkState(controller != null)
        controller?.setFastForwardIncrementMs(fastForwardMs)
    }

    /**
     * Sets which repeat toggle modes are enabled.
     *
     * @param repeatToggleModes A set of [RepeatModeUtil.RepeatToggleModes].
     */
    fun setRepeatToggleModes(@RepeatModeUtil.RepeatToggleModes repeatToggleModes: Int) {
        Assertions.checkState(controller != null)
        controller?.setRepeatToggleModes(repeatToggleModes)
    }

    /** Sets whether the time bar should show all windows, as opposed to just the current one.  */
    fun setShowMultiWindowTimeBar(showMultiWindowTimeBar: Boolean) {
        Assertions.checkState(controller != null)
        controller?.setShowMultiWindowTimeBar(showMultiWindowTimeBar)
    }

    /**
     * Sets the [VLPlaybackControlView.ControlDispatcher].
     *
     * @param controlDispatcher The [VLPlaybackControlView.ControlDispatcher].
     */
    fun setControlDispatcher(controlDispatcher: VLPlaybackControlView.ControlDispatcher) {
        Assertions.checkState(controller != null)
        controller?.setControlDispatcher(controlDispatcher)
    }

    fun setControlHideMode(viewControls: Map<PlayerControl, Int>) {
        // Stored here and forwarded to the current controller. A controller set later through
        // setController does not receive it automatically.
        this.controlHideMode = viewControls
        controller?.setControlHideMode(viewControls)
    }


    fun setControllerAutoShow(controllerAutoShow : Boolean) {
        // Read by shouldShowControllerIndefinitely, so it takes effect at the next show decision.
        this.controllerAutoShow = controllerAutoShow
    }

    fun getControllerAutoShow(): Boolean {
        return controllerAutoShow
    }

    fun setControllerHideOnTouch(controllerHideOnTouch: Boolean) {
        Assertions.checkState(controller != null)
        this.controllerHideOnTouch = controllerHideOnTouch
    }

    fun getControllerHideOnTouch(): Boolean {
        return controllerHideOnTouch
    }

    /**
     * Used for the next show that has a time limit. A value of 0 or less makes maybeShowController
     * treat a visible controller as shown indefinitely.
     */
    fun setControllerShowTimeoutMs(controllerShowTimeoutMs: Int) {
        Assertions.checkState(controller != null)
        this.controllerShowTimeoutMs = controllerShowTimeoutMs
    }

    fun getControllerShowTimeoutMs(): Int {
        return controllerShowTimeoutMs
    }

    fun setLastClickTime(lastClickTime: Long) {
        // Lets callers reset or shift the double-click window used by onTouchEvent.
        this.lastClickTime = lastClickTime
    }

    fun getLastClickTime(): Long {
        return lastClickTime
    }

    fun setOverlayFrameLayout(overlayFrameLayout: FrameLayout?) {
        // Replaces only the reference. During ads, dispatchKeyEvent focuses whichever frame is
        // stored here.
        this.overlayFrameLayout = overlayFrameLayout
    }

    fun getOverlayFrameLayout(): FrameLayout? {
        return overlayFrameLayout
    }

    fun setVideoSurfaceView(videoSurfaceView: View?) {
        // Replaces only the reference. setPlayer attaches and clears whichever view is stored when
        // it runs, and setVisibility mirrors onto it if it is a SurfaceView.
        this.videoSurfaceView = videoSurfaceView
    }

    fun getVideoSurfaceView(): View? {
        return videoSurfaceView
    }

    override fun getAdOverlayInfos(): List<AdOverlayInfo> {
        return ImmutableList.of()
    }

    override fun getAdViewGroup(): ViewGroup? {
        // Throws IllegalStateException with this message when the layout had no exo_ad_overlay.
        return Assertions.checkStateNotNull(
            adOverlayFrameLayout, "exo_ad_overlay must be present for ad playback"
        )
    }

    fun setController(controller: VLPlaybackControlView?) {
        // Replaces only the reference: the new controller is not added to the layout and is not
        // given the player, the control hide modes or the listeners.
        this.controller = controller
    }

    fun getController(): VLPlaybackControlView? {
        return controller ;
    }

    /**
     * Forced calls always show, as long as controllers are enabled. Unforced calls come from
     * setPlayer and playback state changes. They show only when the controller was already visible
     * with no timeout, or should now stay up indefinitely. Either way the timeout follows the
     * current state, so a controller shown indefinitely while paused gets a timeout again when
     * this runs after playback resumes.
     */
    private fun maybeShowController(isForced: Boolean) {
        if (!useController) {
            return
        }
        val controller = controller
        val wasShowingIndefinitely =
            controller != null && controller.isVisible() && controller.getShowTimeoutMs() <= 0
        val shouldShowIndefinitely = shouldShowControllerIndefinitely()
        if (isForced || wasShowingIndefinitely || shouldShowIndefinitely) {
            showController(shouldShowIndefinitely)
        }
    }

    /**
     * No player means the controller stays up indefinitely. With a player, it stays up only when
     * auto-show is on and the player is idle, ended or not set to play when ready. Example: paused
     * in READY with auto-show on gives true; playing gives false.
     */
    private fun shouldShowControllerIndefinitely(): Boolean {
        val player = player
            ?: return true
        val playbackState = player.playbackState
        return controllerAutoShow && (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED || !player.playWhenReady)
    }

    /**
     * Decodes the first APIC picture entry and stops there, even if decoding fails. Returns false
     * when no such entry exists.
     */
    private fun setArtworkFromMetadata(metadata: Metadata): Boolean {
        for (i in 0 until metadata.length()) {
            val metadataEntry: Metadata.Entry = metadata.get(i)
            if (metadataEntry is ApicFrame) {
                val bitmapData: ByteArray = metadataEntry.pictureData
                val bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
                return setArtworkFromBitmap(bitmap)
            }
        }
        return false
    }

    /**
     * Accepts only a non-null bitmap with positive width and height. It also sets the frame's
     * aspect ratio, so a 640x480 image gives 1.333 and the frame reshapes to match. Otherwise it
     * returns false without touching the views.
     */
    private fun setArtworkFromBitmap(bitmap: Bitmap?): Boolean {
        if (bitmap != null) {
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                if (contentFrame != null) {
                    contentFrame?.setAspectRatio(bitmapWidth.toFloat() / bitmapHeight)
                }
                artworkView?.setImageBitmap(bitmap)
                artworkView?.setVisibility(VISIBLE)
                return true
            }
        }
        return false
    }


    private fun hideArtwork() {
        if (artworkView != null) {
            // INVISIBLE rather than GONE keeps the artwork view's space in the layout.
            artworkView?.setImageResource(android.R.color.transparent) // Clears any bitmap reference.
            artworkView?.setVisibility(INVISIBLE)
        }
    }

    /**
     * Does nothing without a player. When tracks can be read and there is at least one track
     * group, it shows the default artwork if artwork is enabled and the bitmap has a usable size;
     * otherwise it hides artwork. In that case the shutter is left as it is. When tracks are
     * unavailable or empty, artwork is hidden and the shutter is made visible to cover the
     * surface.
     */
    private fun updateForCurrentTrackSelections() {
        if (player != null) {
            player?.currentTracks
            if (player?.isCommandAvailable(Player.COMMAND_GET_TRACKS) == true) {
                if (player?.currentTracks?.groups?.isEmpty() != true) {
                    if (useArtwork) {
                        if (setArtworkFromBitmap(defaultArtwork)) {
                            return
                        }
                    }
                    hideArtwork()
                    return
                }
            }
            hideArtwork()
            shutterView?.setVisibility(VISIBLE)
        }
    }

    /**
     * A fresh instance is made by each setPlayer and added to the player it attaches, so its state
     * starts over with each player.
     */
    inner class ComponentListener : Player.Listener, TextOutput {
        private var playbackSuccessful: Boolean = false

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            val player = player ?: return

            // A buffered position at or below -2000 ms calls prepare again; any other timeline
            // change is ignored.
            if (player.bufferedPosition <= -2000L) {
                player.prepare()
            }
        }

        override fun onSurfaceSizeChanged(width: Int, height: Int) {

        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            if (contentFrame != null) {
                // The ratio is display width over height. For example, 1920x1080 with pixel ratio
                // 1.0 gives 1.778, and 1440x1080 with pixel ratio 1.333 gives about 1.777. It is
                // applied only when height is nonzero; the float division before the check does
                // not throw.
                val videoAspectRatio = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
                if (videoSize.height != 0) {
                    contentFrame?.setAspectRatio(videoAspectRatio)
                }
            }
        }

        override fun onRenderedFirstFrame() {
            if (shutterView != null) {
                // Uncovers the video once the first frame is drawn.
                shutterView?.setVisibility(INVISIBLE)
            }
        }


        override fun onCues(cues: List<Cue>) {

        }

        override fun onMetadata(metadata: Metadata) {

        }

        override fun onTracksChanged(tracksInfo: Tracks) {
            // A preference other than Auto, compared case-insensitively, pins the video track. Its
            // digits are kept and parsed, so 720p becomes 720, and the first track in the video
            // group with that height becomes the override. A null preference also takes this
            // branch and stops at the invalid-value warning. If no track matches, the parameters
            // are left unchanged. With Auto and bitrate control on, size limits are cleared and
            // video bitrate is bounded by the two VLUtils limits.
            val streamQuality: String? = settingPrefs?.getVideoStreamingQuality()
            Log.d("VLPlayerView", " onTracksChanged streamQuality1: $streamQuality")

            if (!streamQuality.equals("Auto", ignoreCase = true)) {
                val qualityInt = streamQuality?.filter { it.isDigit() }?.toIntOrNull()
                Log.d("VLPlayerView", "Parsed qualityInt: $qualityInt")
                if (qualityInt == null) {
                    Log.w("VLPlayerView", "Invalid streamQuality: $streamQuality")
                    return
                }

                // Only the first video group is searched for a track of the chosen height.
                val trackGroupInfo = tracksInfo.groups.firstOrNull { it.type == C.TRACK_TYPE_VIDEO }
                if (trackGroupInfo != null) {
                    for (i in 0 until trackGroupInfo.length) {
                        val format = trackGroupInfo.getTrackFormat(i)

                        if (format.height == qualityInt) {
                            // setOverrideForType replaces any existing override for the video
                            // type, so only one pinned track remains.
                            val trackOverride = TrackSelectionOverride(trackGroupInfo.mediaTrackGroup, i)

                            val trackParameters = player
                                ?.trackSelectionParameters
                                ?.buildUpon()
                                ?.setOverrideForType(trackOverride)
                                ?.build()

                            if (trackParameters != null) {
                                player?.trackSelectionParameters = trackParameters
                                Log.d("VLPlayerView", " onTracksChanged streamQuality2: $qualityInt")
                                // Stops at the first matching track, so when two tracks share a
                                // height the lower index wins.
                                return
                            }
                        }
                    }
                }
            } else {
                if (VLUtils.controlBitrateAdaptation) {
                    Log.d(
                        "VLPlayerView",
                        "onTracksChanged controlling bitrate adaption VLUtils.controlBitrateAdaptation =" + VLUtils.controlBitrateAdaptation
                    )
                    val parameters = player
                        ?.trackSelectionParameters
                        ?.buildUpon()
                        ?.clearVideoSizeConstraints()
                        ?.setMaxVideoBitrate(VLUtils.MAX_BITRATE_FOR_ADAPTATION)
                        ?.setMinVideoBitrate(VLUtils.MIN_BITRATE_FOR_ADAPTATION)
                        ?.build()

                    parameters?.let {
                        player?.trackSelectionParameters = it
                    }
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            maybeShowController(false)
            // The flag is set once the player first reaches ready, and starts over with each
            // setPlayer. An error before that reports FAILED_TO_START. Any later error reports
            // DROPPED_STREAM.
            if (playbackState == Player.STATE_READY) {
                playbackSuccessful = true
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
        }

        @Deprecated("Deprecated in Java")
        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            if (shutterView != null) {
                // A new media item uncovers the surface without waiting for a rendered frame.
                shutterView?.setVisibility(INVISIBLE)
            }
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        }

        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
        }

        override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        }

        override fun onAudioSessionIdChanged(audioSessionId: Int) {
        }

        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        }

        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        }

        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        }

        override fun onEvents(player: Player, events: Player.Events) {
        }

        override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        }

        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        }

        override fun onPlayerErrorChanged(error: PlaybackException?) {
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        }

        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }

        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        }

        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
        }

        override fun onVolumeChanged(volume: Float) {
        }


        override fun onCues(cueGroup: CueGroup) {
            if (subtitleView != null) {
                // Each cue is rebuilt with its line set at fraction 0.7 of the view height. This
                // replaces whatever line position the stream gave, so all cues render around the
                // same vertical spot.
                subtitleView?.setCues(
                    cueGroup.cues.map { cue ->
                        cue.buildUpon().apply {
                            setLine(0.7f, Cue.LINE_TYPE_FRACTION)
                        }.build()
                    }
                )
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // The event is chosen by whether this listener saw READY before the error. If neither
            // the direct parent nor the controller's ancestor is a VLPlayer, the error is not
            // reported.
            val beaconEvent =
                if (playbackSuccessful) BeaconEvent.DROPPED_STREAM else BeaconEvent.FAILED_TO_START
            val playerParentView = parent
            if (playerParentView is VLPlayer) {
                playerParentView.onBeaconErrorEvent(beaconEvent)
            } else {
                // Otherwise look for the player three levels above the controller.
                (getController()?.parent?.parent?.parent as? VLPlayer)?.onBeaconErrorEvent(
                    beaconEvent
                )
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onPositionDiscontinuity(reason: Int) {
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int
        ) {
            // Only automatic moves to the next item refresh artwork and shutter; seeks and
            // removals do not.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                updateForCurrentTrackSelections()
            }
        }
    }

    companion object {
        private const val SURFACE_TYPE_NONE = 0
        private const val SURFACE_TYPE_SURFACE_VIEW = 1
        private const val SURFACE_TYPE_TEXTURE_VIEW = 2

        /**
         * Edit-mode helpers. API 23 and later use the overloads that take a theme, passing null;
         * older releases use the single-argument forms.
         */
        @TargetApi(23)
        private fun configureEditModeLogoV23(resources: Resources, logo: ImageView) {
            logo.setImageDrawable(resources.getDrawable(R.drawable.exo_edit_mode_logo, null))
            logo.setBackgroundColor(
                resources.getColor(
                    R.color.exo_edit_mode_background_color, null
                )
            )
        }

        private fun configureEditModeLogo(resources: Resources, logo: ImageView) {
            logo.setImageDrawable(resources.getDrawable(R.drawable.exo_edit_mode_logo))
            logo.setBackgroundColor(resources.getColor(R.color.exo_edit_mode_background_color))
        }

        private fun setResizeModeRaw(
            aspectRatioFrame: AspectRatioFrameLayout, resizeMode: @AspectRatioFrameLayout.ResizeMode Int
        ) {
            aspectRatioFrame.setResizeMode(resizeMode)
        }

        /** Switches the view targeted by a given [Player]. */
        fun switchTargetView(
            player: Player?, settingPrefs: SettingPref?, oldPlayerView: VLPlayerView?, newPlayerView: VLPlayerView?
        ) {
            if (oldPlayerView === newPlayerView) {
                return
            }
            // The new view binds first. The old view is then given null, which removes its
            // listener, clears its own surface, and hides its controller and artwork.
            newPlayerView?.setPlayer(player, settingPrefs)
            oldPlayerView?.setPlayer(null)
        }
    }

    /**
     * Video bitrate of the current format in bits per second. It is 0 when the player is not an
     * ExoPlayer or has no video format, and a format with no known bitrate reports
     * Format.NO_VALUE, which is -1.
     */
    val bitRate: Long
        get() {
            val player = player
            return if (player is ExoPlayer) {
                val videoFormat = player.videoFormat
                if (videoFormat != null) {
                    videoFormat.bitrate.toLong()
                } else 0
            } else 0
        }
    /**
     * Height comes first in the pair, then width: a 1920x1080 format gives (1080, 1920). Returns
     * (0, 0) when there is no ExoPlayer video format.
     */
    val videoHeightWidth: Pair<Int, Int>
        get() {
            val player = player
            if (player is ExoPlayer) {
                val videoFormat = player.videoFormat
                if (videoFormat != null) {
                    return Pair(videoFormat.height, videoFormat.width)
                }
            }
            return Pair(0, 0)
        }


    fun addListener(listener: Any?) {
        // Replaces the stored listener and forwards it to the current controller.
        this.listener = listener
        controller?.addListener(listener)
    }

    fun startSlowMo(playBackRate: Float = 0.5f) {
        // Sets only the speed; PlaybackParameters(speed) keeps pitch at 1, so the default 0.5
        // plays at half speed.
        player?.setPlaybackParameters(PlaybackParameters(playBackRate))
    }

    fun stopSlowMo() {
        player?.setPlaybackParameters(PlaybackParameters(1f))
    }


    override fun setVisibility(visibility: Int) {
        // The visibility is copied onto a SurfaceView child too; a TextureView child simply
        // follows this view's own visibility.
        super.setVisibility(visibility)
        if (videoSurfaceView is SurfaceView) {
            if (videoSurfaceView != null) {
                videoSurfaceView?.visibility = visibility
            }
        }
    }

    fun updateLiveBGColor(liveBGColor: Int?) {
        // Goes straight to the current controller; the liveBGColor field is not updated.
        controller?.updateLiveBGColor(liveBGColor)
    }
}
