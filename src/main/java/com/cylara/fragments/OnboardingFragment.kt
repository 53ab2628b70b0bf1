/*
 * Runs a first-launch onboarding screen in three parts: an intro video with a logo animation, a
 * vertical sequence of step icons the user drags upward one at a time, and an outro video before
 * the whole view slides away. onViewCreated wires the video listeners, builds the filtered step
 * list after layout and keeps the root view disabled. The intro video's prepared callback starts
 * animateIntro, whose end enables the view and activates step 0. Touches then go through onTouch
 * into dragStep and scaleAndAnimateStep, and on release snapInPlace decides whether to advance, go
 * back, run animateOutro or settle. Every delayed or animated callback checks binding, so nothing
 * touches views after onDestroyView clears it.
 */
package com.cylara.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.cylara.R
import com.cylara.analytics.PageTitle
import com.cylara.config.AppValues
import com.cylara.databinding.OnboardingFragmentBinding
import com.cylara.injection.AppModule
import com.cylara.instrumentation.NBCLog
import com.cylara.utils.UserConfigs
import com.cylara.utils.addOnAnimationEndListener
import com.cylara.views.copy
import com.cylara.views.isGone
import com.cylara.views.isInvisible
import com.cylara.views.onboarding.OnboardingLocationStepView
import com.cylara.views.onboarding.OnboardingRecyclerViewContainer
import java.lang.ref.WeakReference
import kotlin.math.max

/**
 * Also listens to its own root view's touches and receives the location-permission event from the
 * app event bus while its view exists.
 */
@StabilityInferred(parameters = 0)
class OnboardingFragment : Fragment(), View.OnTouchListener {

    private lateinit var recyclerContainer: OnboardingRecyclerViewContainer
    /**
     * Empty until the post in onViewCreated fills it with the non-skipped steps, so onResume does
     * nothing before then.
     */
    private var steps: List<OnboardingStep> = listOf()
    private var binding: OnboardingFragmentBinding? = null
    /**
     * -1 means no step is active. The intro's end resets it to -1 and calls goToNextStep, which
     * makes it 0.
     */
    private var currentStepIndex = -1
    /**
     * Only onEventMainThread posts here, so clearing all of its callbacks cancels just the pending
     * automatic advance.
     */
    private val handler = Handler()

    /**
     * Y of the last handled touch, used to get the per-move delta dy.
     */
    private var previousTouchY: Float = 0f

    /**
     * Posted to the event bus when onboarding ends, whether by the outro, by the skip button, or
     * up front when all data is already submitted.
     */
    class OnOnboardingFlowFinished

    /**
     * introDuration is the intro video's length in ms. The logo slide is timed to finish near the
     * end of that video.
     */
    private fun animateIntro(introDuration: Long) {
        binding?.apply {
            val logo = welcomeLogo
            val elementsToAnimate =
                onboarding.icons + arrowIndicator

            // Fades the step icons and arrow from the 0 alpha that prepareForIntro set, over 500
            // ms.
            val fadeInAll = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 500
                addUpdateListener { animator ->
                    if (binding != null) {
                        elementsToAnimate.forEach {
                            it.alpha = animator.animatedValue as Float
                        }
                    }
                }
            }

            // Moves the logo to y = -height, just above the top edge, with the animator's default
            // duration.
            val slideUpLogo = ObjectAnimator.ofFloat(logo, "y", -logo.measuredHeight.toFloat())
                .apply {
                    // For example, a 4000 ms intro starts the slide at 3600 ms.
                    startDelay = introDuration - 400

                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            with(this@OnboardingFragment) {
                                if (binding != null) {

                                    // The step list only fades in 800 ms after the logo has left.
                                    // Enabling the view here is what first allows touches and
                                    // snapInPlace to act.
                                    recyclerContainer.postDelayed({
                                        binding?.apply {
                                            recyclerContainer.animate().alpha(1f)

                                            currentStepIndex = -1
                                            // icon0 is hidden before goToNextStep moves the index
                                            // from -1 to 0 and snaps the first step to the
                                            // guideline.
                                            icon0.isGone = true
                                            goToNextStep()
                                            view?.isEnabled = true
                                        }
                                    }, 800)

                                    with(binding!!) {
                                        videoView.isGone = true
                                        welcomeLogo.isGone = true


                                        // Undoes the hiding from onViewCreated, so the skip button
                                        // becomes accessible only once the steps are shown.
                                        skipButton.importantForAccessibility =  View.IMPORTANT_FOR_ACCESSIBILITY_YES

                                        // Loads the outro video while the video view is gone.
                                        // animateOutro clears the prepared listener before showing
                                        // it, so this load does not rerun animateIntro.
                                        videoView.setVideoURI(
                                            Uri.parse(
                                                "android.resource://${
                                                    requireContext().packageName
                                                }/raw/${AppValues.onboardingOutroFilename}"
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        override fun onAnimationStart(animation: Animator) {
                            if (binding != null) {
                                // Makes the list take up its space while still transparent, ready
                                // for the delayed fade-in above.
                                recyclerContainer.alpha = 0f
                                recyclerContainer.isInvisible = false
                            }
                        }
                    })
                }

            slideUpLogo.start()
            fadeInAll.start()
        }
    }

    // Built from the current view's binding on each access, which must happen while binding is set.
    private val onboarding: OnboardingSteps
        get() = OnboardingStepsImpl(binding!!)

    private fun animateOutro() {
        binding?.apply {
            // Disabled again as at the start, so neither a later touch nor a resume reruns the outro.
            view?.isEnabled = false
            // The current step is the one whose icon leaves with the rest.
            val step = steps[currentStepIndex]
            // Without this, preparing the outro video would call animateIntro again.
            videoView.setOnPreparedListener(null)
            val slideUpIcon = ObjectAnimator.ofFloat(step.icon, "y", -step.icon.measuredHeight.toFloat())
            val slideUpStepList = ObjectAnimator.ofFloat(this@OnboardingFragment.recyclerContainer, "y", -recyclerContainer.measuredHeight.toFloat())
            val slideUpIndicator = ObjectAnimator.ofFloat(arrowIndicator, "y", -(arrowIndicator.measuredHeight).toFloat())

            // Fades the current icon, arrow, step list and skip button together, while the slide
            // animators in the set move them above the top edge over 1000 ms.
            val fadeOutLogo = ValueAnimator.ofFloat(1f, 0f).apply {
                addUpdateListener { animator ->
                    if (binding != null) {
                        val all = listOf<View>(step.icon, binding!!.arrowIndicator, recyclerContainer, binding!!.skipButton)
                        all.forEach {
                            if (binding != null) {
                                it.alpha = animator.animatedValue as Float
                            }
                        }
                    }
                }
            }
            AnimatorSet().apply {
                duration = 1000
                playTogether(slideUpIcon, slideUpStepList, slideUpIndicator, fadeOutLogo)
                start()
            }


            // At 400 ms into the 1000 ms exit, the outro video starts and the outro logo is
            // centred vertically and fades in.
            videoView.postDelayed({
                binding?.apply {
                    videoView.start()
                    videoView.isGone = false

                    welcomeLogo.y = (requireView().measuredHeight / 2).toFloat() - welcomeLogo.measuredHeight / 2
                    welcomeLogo.setImageResource(R.drawable.onboarding_logo_outro)
                    welcomeLogo.alpha = 0f
                    welcomeLogo.isGone = false
                    welcomeLogo.animate().alpha(1f)
                }
            }, 400)

            // The dismissal waits 3500 ms so the outro video and logo can play first.
            videoView.postDelayed({
                if (binding != null) {
                    dismissOnboardingFragment()
                }
            }, 3500)
            AppModule.eventTracker.trackOnboardingPage(PageTitle.OUTRO, arrayListOf())
        }
    }

    /**
     * Moves the icon from its current y to end over 300 ms and rescales it every frame. Progress
     * is left alone because directionDown is not passed.
     */
    private fun createSnapInPlaceAnimator(step: OnboardingStep, end: Float): ValueAnimator {
        return ValueAnimator.ofFloat(step.icon.y, end).apply {
            duration = 300
            addUpdateListener {
                if (binding != null) {
                    step.icon.y = it.animatedValue as Float
                    scaleAndAnimateStep(step)
                }
            }
        }
    }

    private fun dismissOnboardingFragment() {
        // Posts the finished event only if the view still exists when the slide ends.
        val animationEndListener = {
            if (binding != null) {
                AppModule.eventBus.post(OnOnboardingFlowFinished())
            }
        }

        // Slides the whole root view up by its own height, accelerating, over 300 ms.
        ObjectAnimator.ofFloat(view, "y", -(view?.measuredHeight?.toFloat() ?: 0f)).apply {
            interpolator = AccelerateInterpolator()
            duration = 300

            addOnAnimationEndListener(animationEndListener)

            start()
        }
    }

    /**
     * Adds dy to translationY, which moves y by the same amount, then rescales the icon for its
     * new position.
     */
    private fun dragStep(step: OnboardingStep, dy: Float, directionDown: Boolean) {
        step.icon.translationY += (dy)
        scaleAndAnimateStep(step, directionDown)
    }

    private fun getNextStep(): OnboardingStep? {
        return if (currentStepIndex + 1 < steps.size) steps[currentStepIndex + 1] else null
    }

    private fun getPreviousStep(): OnboardingStep? {
        return if (currentStepIndex - 1 >= 0) steps[currentStepIndex - 1] else null
    }

    /**
     * Cancels a pending location-permission advance, so a manual advance cannot be followed by a
     * second, automatic one.
     */
    private fun goToNextStep() {
        handler.removeCallbacksAndMessages(null)
        val nextStep = getNextStep() ?: return

        binding?.let {
            // The animator only runs on later frames, so incrementing the index below before it
            // starts is harmless.
            createSnapInPlaceAnimator(nextStep, it.topGuideline.y).start()
        }
        nextStep.icon.playAnimation()
        currentStepIndex++
        steps
            .getOrNull(currentStepIndex - 1)
            ?.apply {
                // The step just left is hidden. snapInPlace makes it visible again if the user
                // goes back.
                icon.isInvisible = true
            }
    }

    private fun prepareForIntro() {
        // Posted so it runs after layout. Alphas and the intro URI are set once the views are
        // measured.
        recyclerContainer.post {

            if (binding != null) {
                with(binding!!) {
                    recyclerContainer.isInvisible = true
                    (onboarding.icons + arrowIndicator).forEach { it.alpha = 0f }
                    videoView.setVideoURI(
                        Uri.parse(
                            "android.resource://${requireContext().packageName}/raw/${AppValues.onboardingIntroFilename}"
                        )
                    )
                }
            }
        }
    }

    /**
     * Scale is how far the icon has travelled from initialY toward the guideline.
     */
    private fun scaleAndAnimateStep(step: OnboardingStep, directionDown: Boolean = false) {
        binding?.apply {
            // For example, initialY 1000, guideline 200 and y 600 give (600-1000)/(1000-200) =
            // -0.5. The icon then scales to 0.5, and at y 950 it would be 0.0625, raised to the
            // 0.15 minimum.
            val percentage = (step.icon.y - step.initialY)/(step.initialY - topGuideline.y)

            val p = kotlin.math.abs(percentage)
            val closestVal = .15f
            NBCLog.d("SCALE", p.toString())
            val scale = max(closestVal, p)
            // A 0/0 ratio, with the icon at initialY equal to the guideline's y, would otherwise
            // set a NaN scale.
            if (!scale.isNaN()) {
                step.icon.scaleX = scale
                step.icon.scaleY = scale
            }
            if (directionDown) {
                // Only drags toward the start set the animation progress from the travelled
                // fraction.
                step.icon.progress = kotlin.math.abs(percentage)
            }
        }
    }

    private fun snapInPlace(index: Int) {
        // -1 means no step is active yet, and a disabled view means the intro or outro is running.
        if (index < 0 || view?.isEnabled == false) return
        
        binding?.apply {

            // Branches are checked in order: advance, go back, outro, then settle.
            val step = steps[index]
            // Sends a step back to where it started and rewinds its animation.
            val snapOut: (step: OnboardingStep) -> Unit = {
                createSnapInPlaceAnimator(
                    it,
                    it.initialY
                )
                    .start()
                it.icon.pauseAnimation()
                it.icon.progress = 0f
            }
            // Makes a possibly hidden step visible and moves it to the guideline.
            val snapToCenter: (step: OnboardingStep) -> Unit = {
                it.icon.isInvisible = false
                createSnapInPlaceAnimator(
                    it,
                    topGuideline.y
                ).start()
            }

            // per is the fraction of the way from initialY to the guideline. An active step at the
            // guideline has per 1, so pulling it down lowers per.
            val per = kotlin.math.abs(step.icon.y - step.initialY) / kotlin.math.abs(topGuideline.y - step.initialY)
            // Advancing needs the icon dragged up to or past the top edge of its parent.
            val shouldAdvance = (step.icon.y <= 0f) && getNextStep() != null
            // Going back needs the icon pulled down below 80% of its travel, for example per 0.6,
            // while a previous step exists.
            val shouldReturn = per < 0.8f && getPreviousStep() != null
            // On the last step, the outro runs once the icon rises above half its own height. For
            // example, with a 200 px icon, releasing at y 80 runs the outro.
            val shouldAnimateOutro = step.icon.y < step.icon.measuredHeight/2 && getNextStep() == null
            NBCLog.d("SNAP", "per: $per and v:" + (step.icon.y - step.initialY))

            when {
                shouldAdvance -> {
                    goToNextStep()
                    onboardingRecycler.layoutManager.scrollToStep(currentStepIndex)
                }
                shouldReturn -> {
                    snapOut(step)
                    getPreviousStep()?.let {
                        // Cancels any pending location-permission advance before moving back.
                        handler.removeCallbacksAndMessages(null)
                        snapToCenter(it)
                        it.icon.resumeAnimation()
                        currentStepIndex--
                        onboardingRecycler.layoutManager.scrollToStep(currentStepIndex)
                    }
                }
                shouldAnimateOutro -> {
                    animateOutro()
                }
                else -> {
                    // Resumes the animation only if it had not already played past 80%.
                    if (step.icon.progress < 0.8f) {
                        step.icon.resumeAnimation()
                    }

                    // No threshold was met, so the current step returns to the guideline and the
                    // next one, if any, returns to its start.
                    snapToCenter(step)
                    getNextStep()?.let {
                        snapOut(it)
                    }
                }
            }
            // Keeps the list aligned to whichever index the branch above left.
            onboardingRecycler.layoutManager.scrollToStep(currentStepIndex)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OnboardingFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops location events. Clearing binding makes every pending callback in this class a
        // no-op.
        AppModule.eventBus.unregister(this)
        binding = null
    }

    /**
     * Advances three seconds after the permission is granted, unless goToNextStep runs first and
     * clears it.
     */
    fun onEventMainThread(event: OnboardingLocationStepView.LocationPermissionGrantedEvent) {
        handler.postDelayed({
            if (binding != null) {
                goToNextStep()
                binding?.onboardingRecycler?.layoutManager?.scrollToStep(currentStepIndex)
            }
        }, 3000)
    }

    /**
     * Re-settles the icons after the fragment resumes. snapInPlace ignores the call during the
     * intro, the outro or before any step is active.
     */
    override fun onResume() {
        super.onResume()
        if (steps.isNotEmpty()) {
            snapInPlace(currentStepIndex)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // While the intro or outro runs, touches are not consumed.
        if (view?.isEnabled == false) return false


        val y = event?.y ?: 0f

        // Touches on the root are also fed to the step list. For other views, a move takes the
        // first historical sample as the previous y.
        if (v == view) {
            recyclerContainer.binding.stepList.onTouchEvent(event)
        } else {
            if (event?.action == MotionEvent.ACTION_MOVE) {
                event.apply {
                    if (historySize > 0) {
                        previousTouchY = getHistoricalAxisValue(MotionEvent.AXIS_Y, 0)
                    }
                }
            }
        }

        when (event?.actionMasked) {
            // Nothing to do beyond falling through to record the starting y below.
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
                // dy is the finger delta since the last move, and nextTranslationY is the icon's y
                // after applying it. For example, previousTouchY 500, y 470 and icon y 300 give dy
                // -30 and 270.
                val step = steps[currentStepIndex]
                val dy = y - previousTouchY
                val nextTranslationY = step.icon.y + dy

                // Dragging below the start pins the icon at initialY, because it adds initialY -
                // y. Returning early keeps previousTouchY unchanged.
                if (nextTranslationY > step.initialY) { //Drag down state
                    dragStep(step, step.initialY - step.icon.y, true)
                    return false
                } else {
                    // The next icon follows the finger only once the current icon would pass above
                    // the guideline.
                    step.icon.pauseAnimation()
                    getNextStep()?.let {
                        binding?.let { b ->
                            if (nextTranslationY < b.topGuideline.y) {
                                dragStep(it, dy, previousTouchY < nextTranslationY)
                            }
                        }
                    }

                    // directionDown is true when the finger moved down since the last event.
                    dragStep(step, dy, previousTouchY < y)
                }

            }
            MotionEvent.ACTION_UP -> {
                snapInPlace(currentStepIndex)
                return true
            }
            else -> {
                // Other actions are consumed without updating previousTouchY.
                return true
            }
        }
        previousTouchY = y
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            with(onboardingRecycler) {
                recyclerContainer = this
            }

            // Until animateIntro enables the root, touch and snapping are blocked by the disabled
            // state.
            view.setOnTouchListener(this@OnboardingFragment)

            view.isEnabled = false
            // The skip button is hidden from accessibility during the intro and restored when the
            // steps appear.
            skipButton.importantForAccessibility =  View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

            videoView.setOnPreparedListener(MediaPlayer.OnPreparedListener { mediaPlayer ->
                binding?.apply {
                    videoView.start()
                }
                animateIntro(introDuration = mediaPlayer.duration.toLong())
            })

            // Stays transparent until the first frame renders, then fades in.
            videoView.alpha = 0F
            videoView.setOnInfoListener { mp, what, extra ->
                if(binding != null) {
                    if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        // Adjust the container size to fit video for center crop
                        val ratioX = view.measuredWidth.toFloat()/binding!!.videoView.measuredWidth
                        // Scales to cover the screen. For example, a 1080x1920 root and a 1080x608
                        // video give ratios 1 and about 3.16, so the video becomes about 3413x1920
                        // and the overflow is cropped.
                        val ratioY = view.measuredHeight.toFloat()/binding!!.videoView.measuredHeight
                            val originalLayoutParams = binding!!.videoView.layoutParams
                            copy(originalLayoutParams)?.apply {
                                val scale = max(ratioX, ratioY)
                                width = (binding!!.videoView.measuredWidth*scale).toInt()
                                height = (binding!!.videoView.measuredHeight*scale).toInt()
                                binding!!.videoView.layoutParams = this
                                binding!!.videoView.requestLayout()
                            }


                        with(binding!!.videoView) {
                            animate()
                                .alpha(1f)
                        }
                    }
                }
                return@setOnInfoListener true
            }

            videoView.setOnErrorListener(MediaPlayer.OnErrorListener { mp, what, extra ->
                NBCLog.e("OnboardingFragment", "Video Error")
                // Returning true marks the error handled, so VideoView does not apply its own
                // error handling.
                return@OnErrorListener true
            })

            prepareForIntro()

            // Skipping tracks the event and slides the view away without the outro.
            skipButton.setOnClickListener {
                if (binding != null) {
                    AppModule.eventTracker.trackOnboardingSkippedEvent()
                    dismissOnboardingFragment()
                }
            }

            // Steps come from the binding after layout. Skippable ones are dropped before the list
            // adapter and container receive them.
            welcomeLogo.post {
                if (binding != null) {
                    val steps = onboarding.steps

                    this@OnboardingFragment.steps = steps.filter { !it.shouldSkip }
                    recyclerContainer.adapter?.setSteps(this@OnboardingFragment.steps)
                    // A WeakReference lets the container reach this fragment without keeping it
                    // alive.
                    recyclerContainer.setFragment(WeakReference(this@OnboardingFragment))
                }
            }
        }
        AppModule.eventBus.register(this)
        AppModule.eventTracker.trackOnboardingPage(PageTitle.INTRO, arrayListOf())

    }


    companion object {
        /** Returns whether the onboarding steps should be shown on a fresh install */
        fun processOnboardingStatus(): Boolean {
            // Shown only on a fresh install where onboarding has not yet finished. Every other
            // case returns false without posting anything.
            val showOnboarding =
                UserConfigs.isFreshInstall && !UserConfigs.isOnboardingFinished

            if (showOnboarding) {
                if (UserConfigs.isAllOnboardingDataSubmitted) {
                    // All onboarding data is already submitted, so the flow is marked finished
                    AppModule.eventBus.post(OnOnboardingFlowFinished())
                    return false
                }
                // Data still missing, so the caller should show the onboarding.
                return true
            }

            return false
        }
    }
}
