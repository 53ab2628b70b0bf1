/*
 * Builds a full-size overlay that swallows every touch and decides what to show each time it is
 * attached to a window. With no startTime it shows the end title and end message. If startTime is
 * already past, it calls the hide callback at once with false. Otherwise it shows the countdown
 * title and, when showScheduleTimer is set, updates tvTimer each second and calls the callback
 * with true at zero. Detaching cancels the timer, so the next attach checks the clock again. The
 * background is either a loaded image under a lighter tint or a darker tint alone.
 */
package com.vl.talrebex.playersdk.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.utils.VLUtils

/**
 * A custom View that covers its parent while an event is pending or has ended.
 *
 * - Pending event: shows title + live countdown.
 * - Event ended: hides countdown, shows end title + end message.
 */
@SuppressLint("ClickableViewAccessibility", "ViewConstructor")
class SseOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val startTime: Long? = null,
    private val showScheduleTimer: Boolean,
    private val sseOverLayCountDownTitleLocalisedText: String,
    private val sseOverLayEventEndTitleLocalisedText: String,
    private val sseOverLayEventEndMessageLocalisedText: String,
    private val sseBackgroundImage: String? = null,
    hideSseOverlay: (isCountDownTimerReached: Boolean) -> Unit
) : FrameLayout(context, attrs) {

    /**
     * Keeps the constructor's callback so the timer setup can wait until attach instead of running
     * in init.
     */
    private var hideSseOverlayCallback: ((isCountDownTimerReached: Boolean) -> Unit)? = null
    private var timer: CountDownTimer? = null
    private var tvTitle: TextView? = null
    /**
     * Internal rather than private, so other code in this module can reach the timer text view.
     */
    internal var tvTimer: TextView? = null
    private var tvEndMessage: TextView? = null
    private var bgImage: ImageView? = null
    private var overlay:View? = null
    /**
     * Stops a second setup while the view stays attached. It is cleared on detach.
     */
    private var isTimerStarted = false

    init {
        hideSseOverlayCallback = hideSseOverlay
        // Inflate layout from preferences or fallback
        val preferences =
            context.getSharedPreferences(context.getString(R.string.sse_config), Context.MODE_PRIVATE)
        val customLayoutResId = preferences.getInt(
            context.getString(R.string.custom_control_view), R.layout.sse_event_layout
        )

        // attachToRoot is true, so the inflated views become children of this FrameLayout.
        LayoutInflater.from(context).inflate(customLayoutResId, this, true)

        // Ensure this view always matches its parent
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Together with the touch listener below, these make the overlay take input instead of the
        // views beneath it.
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        setOnTouchListener { view, event -> consumeTouchEvent(view, event) }

        tvTitle = findViewById(R.id.tvTitle)
        tvTimer = findViewById(R.id.tvTimer)
        tvEndMessage = findViewById(R.id.tvEndMessage)
        bgImage = findViewById(R.id.bgImage)
        overlay = findViewById(R.id.overlay)


        // Runs after the findViewById calls because it uses bgImage and overlay.
        setSSEOverlayBackground(sseBackgroundImage)
    }
    /**
     * Example: startTime 10,000 ms after now gives remainingTime 10000, so the countdown path is
     * taken. A startTime at or before now gives 0 or less, so the callback fires immediately with
     * false.
     */
    private fun setupTimer(hideSseOverlay: (isCountDownTimerReached: Boolean) -> Unit) {
        if (startTime == null) {
            showGameEnded()
            return
        }

        val currentTime = System.currentTimeMillis()
        val remainingTime = startTime - currentTime

        if (remainingTime <= 0) {
            showGameStarted(hideSseOverlay, false)
        } else {
            startCountdown(remainingTime, hideSseOverlay, showScheduleTimer)
        }
    }

    private fun showGameEnded() {
        tvTimer?.visibility = GONE
        tvTimer?.text = ""
        tvTitle?.text = sseOverLayEventEndTitleLocalisedText
        tvEndMessage?.visibility = VISIBLE
        tvEndMessage?.text = sseOverLayEventEndMessageLocalisedText
    }

    /**
     * Only forwards the flag to the callback and changes no view itself, so hiding or removing the
     * overlay is left to the callback.
     */
    internal fun showGameStarted(hideSseOverlay: (isCountDownTimerReached: Boolean) -> Unit, isCountDownTimerReached:Boolean) {
        hideSseOverlay.invoke(isCountDownTimerReached)
    }

    private fun showSseCountDownTimer() {
        tvEndMessage?.visibility = GONE
        tvTitle?.text = sseOverLayCountDownTitleLocalisedText
        tvTimer?.visibility = VISIBLE
    }

    private fun startCountdown(remainingTime: Long, hideSseOverlay: (isCountDownTimerReached: Boolean) -> Unit, showScheduleTimer: Boolean) {
        showSseCountDownTimer()
        // Without showScheduleTimer, the countdown title and timer view still appear, but no timer
        // runs. tvTimer keeps whatever text it already has, and this path never calls the
        // callback.
        if (showScheduleTimer) {
            // Ticks every 1000 ms. Each tick passes the remaining milliseconds to
            // VLUtils.convertTime for display.
            timer = object : CountDownTimer(remainingTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    tvTimer?.text = VLUtils.convertTime(millisUntilFinished)
                }

                // Passes true so the callback can tell that a running countdown reached zero, not
                // that the start time had already passed.
                override fun onFinish() {
                    showGameStarted(hideSseOverlay, true)
                }
            }.start()
        }
    }

    /**
     * Called when the view is attached to the window.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only start the timer once per attachment
        if (!isTimerStarted) {
            isTimerStarted = true
            waitForLayoutAndStartTimer()
        }
    }
    /**
     * Starts the timer with the stored callback, if any
     */
    private fun waitForLayoutAndStartTimer() {
        hideSseOverlayCallback?.let { setupTimer(it) }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stop the timer
        timer?.cancel()
        // Clearing the flag lets the next attach recompute the remaining time from the clock
        // instead of resuming the cancelled timer.
        timer = null
        isTimerStarted = false
    }

    companion object {
        private fun consumeTouchEvent(view: View, event: MotionEvent): Boolean {
            // Consumes every touch so it doesn't reach views below the overlay
            return true
        }
    }

    fun setSSEOverlayBackground(url: String?){
        // Both a null URL and an empty URL take the else branch, which hides the image view.
        if (!url.isNullOrEmpty()){
            bgImage?.visibility = VISIBLE
            // Glide loads the image asynchronously and scales it to fill bgImage, cropping
            // whatever overflows.
            Glide.with(context)
                .load(url)
                .centerCrop()
                .into(bgImage!!)
            // This alpha is lower than in the no-image branch, so the image shows through the
            // tint.
            overlay?.setBackgroundColor(Color.parseColor("#80000000"))
        }else{
            bgImage?.visibility = GONE
            overlay?.setBackgroundColor(Color.parseColor("#CC000000"))
        }
    }

}
