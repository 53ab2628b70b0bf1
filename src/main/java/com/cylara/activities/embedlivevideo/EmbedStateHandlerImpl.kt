/*
 * Drives an embedded live video tile's views from each incoming EmbedVideoState.
 * handleStateChanged stores the overlay manager, video view, binding, display mode and state, then
 * dispatches on the action; DISPLAY and ERROR go on to switch on the state's display mode to show
 * the PiP, embed, fullscreen, tease or error look. The private accessors throw if used before
 * handleStateChanged or after release, so every private helper depends on handleStateChanged
 * having run first. While the system PiP flag is set, new states are stored but nothing else is
 * done.
 */
package com.cylara.activities.embedlivevideo

import com.cylara.R
import com.cylara.databinding.TileLiveVideoModuleBinding
import com.cylara.injection.AppModule
import com.cylara.instrumentation.NBCLog
import com.cylara.utils.removeFromParent
import com.cylara.views.EmbedLiveOverlayManager
import com.cylara.views.EmbedLiveView
import com.cylara.views.EventSettings
import com.cylara.views.LoadableMedia
import com.cylara.views.PlayerControllerActions.DisplayMode
import com.cylara.views.setGone

class EmbedStateHandlerImpl : EmbedStateHandler {
    /**
     * Wait before restore checks whether the view has loaded.
     */
    private val RESTORE_CHECK_DELAY = 2_000L // 2 seconds
    private var _embedManager: EmbedLiveOverlayManager? = null
    private var _displayMode: DisplayMode? = null
    private var _ssEmbedView: EmbedLiveView? = null
    private var _state: EmbedVideoState? = null
    private var binding: TileLiveVideoModuleBinding? = null

    /**
     * Set only through enterSystemPip and exitSystemPip, and never cleared by release.
     */
    private var _isInSystemPip = false

    private fun display() {
        when (state.displayMode) {
            VideoDisplayMode.PIP -> showInPipMode(state.playingMode)
            VideoDisplayMode.EMBED -> showInEmbedMode(state.volumeState)
            VideoDisplayMode.FULLSCREEN -> showInFullscreenMode()
            VideoDisplayMode.TEASE -> showInTeaseMode()
            VideoDisplayMode.ERROR -> showInErrorMode()
            else -> Unit
        }
    }

    private fun handleEmbedVideoAudioState(state: VolumeState) {
        when (state) {
            VolumeState.MUTED -> mute()
            VolumeState.UNMUTED -> unMute()
            else -> Unit
        }
    }

    /**
     * Swaps the PiP placeholder image back to the tease image and resets the manager; with no
     * binding it does nothing at all, not even the reset.
     */
    private fun hidePipMode() = binding?.apply {
        embed.teaseImageView.setGone(false)
        embed.videoInPipImageView.setGone(true)
        embedManager.resetManager()
    }

    /**
     * The icon shows the muted state while the description offers the opposite action, and the
     * audio button is made visible.
     */
    private fun mute() {
        ssEmbedView.mute()
        binding?.embed?.embedVideoAudio?.apply {
            setImageResource(R.drawable.ic_muted)
            contentDescription = AppModule.context.getString(R.string.unmute)
        }
        toggleAudioInterface(false)
    }

    override fun enterSystemPip() {
        _isInSystemPip = true
    }

    override fun exitSystemPip() {
        _isInSystemPip = false
    }

    /**
     * These accessors throw a NullPointerException when the backing field is null, that is before
     * the first handleStateChanged or after release.
     */
    private val displayMode
        get() = _displayMode!!

    private val embedManager: EmbedLiveOverlayManager
        get() = _embedManager!!

    private val ssEmbedView: EmbedLiveView
        get() = _ssEmbedView!!

    private val state: EmbedVideoState get() = _state!!

    private fun onReset() {
        ssEmbedView.stopVideo()
        embedManager.closeContent()
        showInTeaseMode()
    }

    /**
     * Loads only when the state carries a live video; with none, events are enabled but nothing is
     * loaded.
     */
    private fun onStart() {
        ssEmbedView.apply {
            setEventSettings(EventSettings.WITH_EVENTS)
            state.liveVideo?.let { loadVideo(it) }
        }
    }

    private fun onStop() {
        releaseVideo()
        showInStoppedMode()
    }

    /**
     * indexOfChild gives -1 when the view is not in pipContainer; with no binding the comparison
     * is null == -1, which is false, so nothing is re-added. The view is inserted at position 2,
     * so the container must already hold at least two children.
     */
    private fun reAttachEmbedView(): EmbedLiveView {
        return ssEmbedView.also { view ->
            val isDetached = binding?.embed?.pipContainer?.indexOfChild(view) == -1
            if (isDetached) {
                view.removeFromParent()
                binding?.embed?.pipContainer?.addView(view, 2)
                embedManager.resetManager()
            }
        }
    }

    /**
     * Leaves the view detached from any parent; reAttachEmbedView puts it back when embed mode is
     * shown.
     */
    private fun releaseVideo() {
        ssEmbedView.stopVideo()
        ssEmbedView.removeFromParent()
        embedManager.resetManager()
    }

    /**
     * Auto-play resumes muted in the tile, while fullscreen-only resumes unmuted.
     */
    private fun restoreToEmbedMode(playingMode: PlayingMode) {
        val mutedState: VolumeState = when (playingMode) {
            PlayingMode.AUTO_PLAY -> VolumeState.MUTED
            PlayingMode.FULLSCREEN_ONLY -> VolumeState.UNMUTED
            else -> return
        }
        showInEmbedMode(mutedState)
    }

    /**
     * hidePipMode runs first so the tease image and manager are reset before the view's mode is
     * set from the stored display mode and the view is re-attached last.
     */
    private fun showInEmbedMode(state: VolumeState) {
        hidePipMode()
        handleEmbedVideoAudioState(state)
        binding?.embed?.embedVideoPlay?.setGone(true)
        ssEmbedView.apply {
            setEventSettings(EventSettings.WITH_EVENTS)
            setMode(displayMode)
        }
        reAttachEmbedView()
    }

    private fun showInErrorMode() {
        ssEmbedView.apply {
            setEventSettings(EventSettings.WITH_EVENTS)
            setMode(DisplayMode.Error)
        }
    }

    /**
     * Embed events are turned off. Auto-play hands the embed view itself to the manager and
     * unmutes. Fullscreen-only unsubscribes the view from player events and hands the manager a
     * linear video built from the state's live video.
     */
    private fun showInFullscreenMode() {
        ssEmbedView.setEventSettings(EventSettings.WITHOUT_EVENTS)
        when (state.playingMode) {
            PlayingMode.AUTO_PLAY -> {
                embedManager.loadMediaWith(LoadableMedia.EmbedView(ssEmbedView))
                unMute()
            }

            PlayingMode.FULLSCREEN_ONLY -> {
                ssEmbedView.unsubscribeFromPlayerEvents()
                embedManager.loadMediaWith(
                    LoadableMedia.LinearVideo(
                        state.playingMode,
                        state.liveVideo,
                        ssEmbedView
                    )
                )
            }

            else -> return
        }
    }

    private fun showInPipMode(playingMode: PlayingMode) {
        if (isInSystemPip()) {
            restoreToEmbedMode(playingMode)
        } else {
            // Outside system PiP the tile shows the "playing in PiP" placeholder with the play,
            // tease and audio controls hidden.
            binding?.embed?.embedVideoPlay?.setGone(true)
            binding?.embed?.videoInPipImageView?.setGone(false)
            binding?.embed?.teaseImageView?.setGone(true)
            toggleAudioInterface(true)
        }
    }

    private fun showInStoppedMode() {
        binding?.embed?.embedVideoPlay?.setGone(false)
    }

    /**
     * hidePipMode already resets the manager; the tease look ends with the play button shown and
     * the audio button hidden.
     */
    private fun showInTeaseMode() {
        hidePipMode()
        toggleAudioInterface(true)
        showInStoppedMode()
        embedManager.resetManager()
    }

    /**
     * true hides the audio button, false shows it.
     */
    private fun toggleAudioInterface(isGone: Boolean) {
        binding?.embed?.embedVideoAudio?.setGone(isGone)
    }

    private fun unMute() {
        ssEmbedView.unMute()
        binding?.embed?.embedVideoAudio?.apply {
            setImageResource(R.drawable.ic_unmuted)
            contentDescription = AppModule.context.getString(R.string.mute)
        }
        toggleAudioInterface(false)
    }

    override fun handleStateChanged(
        manager: EmbedLiveOverlayManager,
        ssEmbedView: EmbedLiveView,
        state: EmbedVideoState,
        binding: TileLiveVideoModuleBinding?,
        displayMode: DisplayMode
    ) {
        // Fields are stored before the PiP check, so restore and isActive still see the latest
        // state while in system PiP.
        _embedManager = manager
        _ssEmbedView = ssEmbedView
        this.binding = binding
        _displayMode = displayMode
        _state = state
        if (isInSystemPip()) return
        when (state.action) {
            Action.START -> onStart()
            Action.RESET -> onReset()
            Action.STOP -> onStop()
            Action.DISPLAY, Action.ERROR -> display()
            Action.RELEASE_VIDEO -> releaseVideo()
            // SYNC_DISPLAY only logs and leaves the views unchanged.
            Action.SYNC_DISPLAY -> NBCLog.v("NGANDR-5605", "State syncronized")
        }
    }

    override fun isInSystemPip(): Boolean {
        return _isInSystemPip
    }

    /**
     * After this, private helpers throw until handleStateChanged supplies new references, while
     * the null-safe stop and restore calls do nothing.
     */
    override fun release() {
        _embedManager = null
        _ssEmbedView = null
        binding = null
        _displayMode = null
        _state = null
    }

    /**
     * Only PIP, FULLSCREEN and EMBED states qualify; a null state or view skips the check. The
     * posted block keeps its own view reference, so it still runs after release.
     */
    override fun restore() {
        if (_state?.displayMode == VideoDisplayMode.PIP ||
            _state?.displayMode == VideoDisplayMode.FULLSCREEN ||
            (_state?.displayMode ?: null) == VideoDisplayMode.EMBED
        ) {

            _ssEmbedView?.let { view ->
                view.postDelayed({
                    if (!view.isLoaded()) {
                        view.playVideo()
                    }
                }, RESTORE_CHECK_DELAY)
            }
        }
    }

    /**
     * No-op once release has cleared the view.
     */
    override fun stop() {
        _ssEmbedView?.stopVideo()
    }

    /**
     * True when a state is stored and its mode is anything but TEASE; for example ERROR counts as
     * active.
     */
    override fun isActive(): Boolean {
        return _state != null && _state?.displayMode !in listOf(VideoDisplayMode.TEASE)
    }
}
