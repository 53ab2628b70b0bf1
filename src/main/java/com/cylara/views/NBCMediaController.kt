/*
 * A playback control overlay with a play/pause button, a scrubber, time labels and buttons for
 * captions, fullscreen, share and the provider logo. It never drives playback itself: a Listener
 * supplies duration, position and buffering, and receives play, pause and seek requests. A
 * main-looper handler that holds the view only weakly processes two messages. SHOW_PROGRESS
 * repaints the progress about once per second while the overlay is shown and playing, and FADE_OUT
 * hides the overlay after the timeout passed to show. show makes the overlay visible and starts
 * the progress loop, and hide stops that loop.
 */
package com.cylara.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.cylara.R
import com.cylara.analytics.AnalyticsAction
import com.cylara.auth.getActivationPickerImageLight
import com.cylara.databinding.MediaControllerBinding
import com.cylara.injection.AppModule
import com.cylara.instrumentation.NBCLog
import com.cylara.utils.ActivityStarter
import com.cylara.video.StreamSentryClient

import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.Locale

class NBCMediaController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(
    context,
    attrs,
    defStyle
) {

    /** set to true when the user is dragging the scrubber */
    private var isDragging = false

    /** duration of the video being displayed */
    private var duration: Long = 0

    /** true if media is buffering */
    private var isBuffering = false

    /** true if the media is currently playing */
    var isPlaying = false
        set(value) {
            // Any change of play state also ends buffering. setBuffering repaints once with the
            // old value, and the repaint below uses the new one.
            setBuffering(false)
            field = value
            updatePausePlay()
        }

    /** true if the media controller is currently visible */
    private var isShowing = false

    /**
     * When null, the buttons and keys request nothing from the player, and setProgress leaves the
     * labels unchanged and returns 0.
     */
    var listener: Listener? = null

    interface Listener {
        /**
         * Times are in milliseconds, since stringForTime treats them that way. currentBuffering is
         * a percentage that is multiplied by 10 to fit the 0–1000 scrubber.
         */
        val currentDuration: Long
        val currentPosition: Long
        val currentBuffering: Int
        fun onPlay()
        fun onPause(showControls: Boolean = true)
        fun onStartSeek()
        fun onSeek(position: Int)
    }

    /** handler to update the progress bar */
    private val mHandler: MediaControllerHandler = MediaControllerHandler(this)

    private lateinit var binding: MediaControllerBinding

    /** tracks scrubber drags and seeks when the user releases the thumb */
    private val mSeekListener = object : SeekBar.OnSeekBarChangeListener {
        // Holds the last user-set scrubber value, starting at 0. It is read only when the thumb is
        // released.
        private var newProgress = 0
        override fun onStartTrackingTouch(bar: SeekBar) {
            // An hour-long timeout keeps FADE_OUT from hiding the overlay in the middle of a drag.
            show(3600000)
            isDragging = true

            // By removing these pending progress messages we make sure that a) we won't update the progress
            // while the user adjusts the slider and b) once the user is done dragging the thumb we will
            // post one of these messages to the queue again and pick up where we left off.
            listener?.onStartSeek()
            mHandler.removeMessages(SHOW_PROGRESS)
        }

        override fun onProgressChanged(bar: SeekBar, progress: Int, fromuser: Boolean) {
            if (!fromuser) { // we're not interested in programmatically generated changes to
                // the progress bar's position.
                return
            }

            newProgress = progress
        }

        override fun onStopTrackingTouch(bar: SeekBar) {
            isDragging = false
            updatePausePlay()
            show()

            // Scales the per-mille value back to milliseconds. For example, a duration of 600000
            // with newProgress 250 gives 150000.
            val position = (duration * newProgress / 1000L).toInt()
            listener?.onSeek(position)

            // Shows the target time at once instead of waiting for the player to report its new
            // position.
            binding.timeCurrent.text = stringForTime(position.toLong())
            // Ensure that progress is properly updated in the future,
            // the call to show() does not guarantee this because it is a
            // no-op if we are already showing:
            mHandler.sendEmptyMessage(SHOW_PROGRESS)
        }
    }

    /**
     * Runs before formatBuilder and formatter below are initialised, so nothing called here may
     * use stringForTime.
     */
    init {

        val li = LayoutInflater.from(context)
        binding = MediaControllerBinding.inflate(li, this, true)

        updateCCButton()

        // A tap on the overlay background dismisses it.
        setOnClickListener {
            hide()
        }

        binding.pauseButton.requestFocus()
        binding.pauseButton.setOnClickListener { doPauseResume() }
        binding.mediacontrollerProgress.setOnSeekBarChangeListener(mSeekListener)
        // Makes the scrubber work in thousandths of the duration, which setProgress and the seek
        // listener both rely on.
        binding.mediacontrollerProgress.max = 1000
    }

    private val formatBuilder = StringBuilder()
    /**
     * Writes into formatBuilder, which stringForTime clears before every call. Use is
     * single-threaded because all callers run on the main thread.
     */
    private val formatter = Formatter(formatBuilder, Locale.getDefault())

    /**
     * The initializer does not run the setter, so onMode first runs when mode is assigned.
     */
    var mode = Mode.DEFAULT
        set(value) {
            field = value
            onMode(value)
        }

    enum class Mode {
        DEFAULT, LIVE, LIVE_AD_BREAK
    }

    private fun doPauseResume() {

        listener?.let {
            if (isPlaying) {
                it.onPause()
            } else {
                it.onPlay()
            }
        }
    }

    private fun getTimeEndText(position: Long) = when (mode) {
        // During an ad break the end label counts down the time left, clamped at zero. For
        // example, a duration of 30000 and a position of 12000 give "AD 00:18".
        Mode.LIVE_AD_BREAK -> "AD ${stringForTime(maxOf(duration - position, 0L))}"
        else -> stringForTime(duration)
    }

    /**
     * Live modes hide elapsed time and lock the scrubber, and an ad break also hides pause. The
     * final setProgress refreshes the labels for the new mode.
     */
    private fun onMode(mode: Mode) {
        when (mode) {
            Mode.DEFAULT -> with(binding) {
                timeCurrent.isGone = false
                timeEnd.isGone = false
                liveIndicators.isGone = true
                pauseButton.isGone = false
                provider.isGone = true
                setSeekable(true)
            }
            Mode.LIVE -> binding.run {
                timeCurrent.isGone = true
                timeEnd.isGone = true
                liveIndicators.isGone = false
                pauseButton.isGone = false
                provider.isGone = false
                setSeekable(false)
            }
            Mode.LIVE_AD_BREAK -> binding.run {
                timeCurrent.isGone = true
                timeEnd.isGone = false
                liveIndicators.isGone = false
                pauseButton.isGone = true
                provider.isGone = false
                setSeekable(false)
            }
        }
        setProgress()
    }

    /**
     * Returns the position in milliseconds so the handler can align its next tick. It returns 0
     * while dragging, so the listener cannot overwrite the thumb the user is moving.
     */
    private fun setProgress(): Long {
        if (isDragging) {
            return 0
        }

        listener?.also { listener ->

            binding.also { binding ->

                duration = listener.currentDuration
                val position = listener.currentPosition

                // Guards against division by zero before the duration is known. For example, a
                // position of 90000 and a duration of 360000 give 250.
                val pos = if (duration != 0L) {
                    1000L * position / duration
                } else {
                    0L
                }

                binding.mediacontrollerProgress.progress = pos.toInt()
                binding.mediacontrollerProgress.secondaryProgress = listener.currentBuffering * 10
                binding.timeEnd.text = getTimeEndText(position)
                binding.timeCurrent.text = stringForTime(position)
                return position
            }
        }
        return 0
    }

    /**
     * Removing the thumb and disabling the bar makes the scrubber a display-only progress bar.
     */
    private fun setSeekable(canSeek: Boolean) = binding.mediacontrollerProgress.run {
        thumb = if (canSeek) {
            ContextCompat.getDrawable(context, R.drawable.btn_scrubber_selector)
        } else {
            null
        }
        isEnabled = canSeek
    }

    /**
     * For example, 3725000 ms gives "1:02:05" and 65000 ms gives "01:05". Hours appear only from
     * one hour up.
     */
    private fun stringForTime(timeMs: Long): String {
        val totalSeconds = timeMs / 1000

        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        formatBuilder.setLength(0)
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }


    private fun updateCCButton() {

        // The icon follows the stored preference, so a caption click handler must write it before
        // updateCCButton runs.
        val enabled: Boolean = AppModule.sharedPreferences.getBoolean("VideoCaptionsEnabled", false)

        @DrawableRes val iconResId: Int = if (enabled) R.drawable.btn_cc_down else R.drawable.btn_cc
        // The label names the action the button will perform, so it says "off" while captions are
        // on.
        binding.captions.contentDescription = context.getString(
            if (enabled) R.string.media_button_caption_off_accessibility_label
            else R.string.media_button_caption_on_accessibility_label
        )
        binding.captions.setImageDrawable(ContextCompat.getDrawable(context, iconResId))

    }

    private fun updateFullScreenButton() {
        binding.fullscreen.also {
            if (PipOverlayManager.isFullScreen()) {
                it.contentDescription = it.context.getString(R.string.media_button_exit_fullscreen_accessibility_label)
                it.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.fullscreen_exit))
            } else {
                it.contentDescription = it.context.getString(R.string.media_button_enter_fullscreen_accessibility_label)
                it.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.fullscreen_enter))
            }
        }
    }

    /**
     * Runs on every show, so the accessibility select and focus events are re-sent each time the
     * overlay is refreshed.
     */
    private fun updatePausePlay() = binding.run {
        pauseButton.setImageResource(if (isPlaying) R.drawable.btn_pause else R.drawable.btn_play)
        // The loading spinner takes the button's place while buffering, and the button stays
        // hidden throughout an ad break.
        pauseButton.isGone = isBuffering || mode == Mode.LIVE_AD_BREAK
        pauseButton.contentDescription = context.getString(
            if (isPlaying) R.string.pause else R.string.play
        )
        pauseButton.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SELECT, null)
        pauseButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        loadingProgress.isGone = !isBuffering
    }

    private fun updateProviderLabel() {
        Glide.with(binding.provider)
            .load(StreamSentryClient.currentMvpd?.let {
                getActivationPickerImageLight(it)
            })
            .into(binding.provider)
    }


    /**
     * Only the first key-down of play/pause keys toggles playback, so holding a key does not flip
     * the state repeatedly.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode

        if (event.repeatCount == 0 && event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE
            ) {
                doPauseResume()
                show()
                binding.pauseButton.requestFocus()
                return true
            }
        }

        // Stop only pauses and never resumes. The key is consumed whether or not anything was
        // playing.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (isPlaying) {
                isPlaying = false
                listener?.onPause()
                updatePausePlay()
            }
            return true
        }

        // Volume keys pass through without showing the overlay. Back and menu are always consumed,
        // even when the overlay is already hidden.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || keyCode == KeyEvent.KEYCODE_VOLUME_UP
        ) {
            return super.dispatchKeyEvent(event) // let the system deal with volume
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            hide()
            return true
        }

        // Any other key shows the overlay before normal dispatch.
        show()
        return super.dispatchKeyEvent(event)
    }


    /**
     * A timeout of 0 schedules no FADE_OUT and leaves any pending one in place.
     */
    @JvmOverloads
    fun show(timeout: Int = 3000) {
        if (!isShowing) {
            setProgress()
            binding.pauseButton.requestFocus()
            this.visibility = View.VISIBLE
            isShowing = true
            startAnimation(AnimationUtils.loadAnimation(context.applicationContext, R.anim.quick_fade_in))
        }
        updatePausePlay()
        updateFullScreenButton()
        updateProviderLabel()

        // cause the progress bar to be updated even if isShowing was already true
        // This happens, for example, if we're paused with the progress bar showing the user hits play
        mHandler.sendEmptyMessage(SHOW_PROGRESS)

        // A new show resets the fade countdown by dropping the earlier FADE_OUT before posting a
        // new one.
        mHandler.obtainMessage(FADE_OUT).also {
            if (timeout != 0) {
                mHandler.removeMessages(FADE_OUT)
                mHandler.sendMessageDelayed(it, timeout.toLong())
            }
        }
    }

    @JvmOverloads
    fun hide(animate: Boolean = true) {
        if (!isShowing) return

        try {
            // Stops the progress loop so no repaints happen while the overlay is hidden.
            mHandler.removeMessages(SHOW_PROGRESS)
        } catch (ex: IllegalArgumentException) {
            NBCLog.w("DEBUG", "",  ex)
        }

        if (animate) {
            startAnimation(AnimationUtils.loadAnimation(context.applicationContext, R.anim.quick_fade_out))
        }

        // Remove the controller from the screen.
        visibility = View.GONE
        isShowing = false
    }

    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        show()
        return false
    }

    /**
     * A null listener hides the back button.
     */
    fun setBackButtonClick(click: View.OnClickListener?) = binding.backButton.run {
        isGone = null == click
        setOnClickListener(click)
    }


    fun setBuffering(buffering: Boolean) {
        isBuffering = buffering
        updatePausePlay()
    }

    fun setCCToggleClick(click: View.OnClickListener) = binding.captions.run {
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                click.onClick(v)
                updateCCButton()
            }
        })
    }

    /**
     * Enabling puts the scrubber thumb back through setSeekable.
     */
    override fun setEnabled(enabled: Boolean) = binding.run {
        pauseButton.isEnabled = enabled
        setSeekable(enabled)
        super.setEnabled(enabled)
    }

    /**
     * A null listener hides the button, and the wrapper returns before refreshing the icon.
     */
    fun setFullScreenButtonClick(click: OnClickListener?) = binding.fullscreen.run {
        isGone = null == click
        setOnClickListener { view ->
            click?.onClick(view) ?: return@setOnClickListener
            updateFullScreenButton()
        }
    }


    fun setPipToggleClick(click: View.OnClickListener) = binding.pipToggle.run {
        setOnClickListener(click)
    }

    fun setShareContents(title: String?, id: String?, adobeMap: Map<*, *>) {
        binding.share.setOnClickListener {
            ActivityStarter.showSystemShareDialog(
                context,
                title,
                id,
                AnalyticsAction.VIDEO_SHARE,
                adobeMap as MutableMap<String?, String?>?
            )
        }
    }

    /**
     * Uses the default 3000 ms timeout when showing and animates when hiding.
     */
    fun toggleVisibility() = if (isShowing) hide() else show()

    companion object {
        private const val FADE_OUT = 1
        private const val SHOW_PROGRESS = 2
    }

    /**
     * The weak reference keeps delayed messages from holding the view in memory. Messages that
     * arrive after the view is collected are dropped.
     */
    private class MediaControllerHandler(view: NBCMediaController) : Handler(Looper.getMainLooper()) {

        private val controllerWeakReference: WeakReference<NBCMediaController> = WeakReference(view)

        override fun handleMessage(msg: Message) {
            val view = controllerWeakReference.run { controllerWeakReference.get() } ?: return

            when (msg.what) {
                FADE_OUT -> view.hide()
                SHOW_PROGRESS -> {
                    val pos: Long = view.setProgress()
                    // The loop continues only while the overlay is shown, playing and not being
                    // dragged. show and onStopTrackingTouch restart it.
                    if (!view.isDragging && view.isShowing && view.isPlaying) {
                        val msg2 = obtainMessage(SHOW_PROGRESS)
                        // Aligns ticks to whole seconds of playback. For example, at a position of
                        // 12300 the next repaint comes after 700 ms.
                        sendMessageDelayed(msg2, 1000 - pos % 1000)
                    }
                }

            }

        }
    }


}
