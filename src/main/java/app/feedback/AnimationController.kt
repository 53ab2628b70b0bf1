package app.feedback

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import onboarding.CardFlipState
import onboarding.OnboardingStep
import onboarding.OnboardingUiState

class AnimationController(
    val coroutineScope: CoroutineScope,
    val size: Float,
) {
    val firstLevel = Animatable(0f)
    val secondLevel = Animatable(0f)
    val thirdLevel = Animatable(0f)
    val startOffset = Animatable(0f)
    val endOffset = Animatable(0f)
    val progress = Animatable(0f)
    /**
     * Each size starts at the full size (a factor of one), while every other value above starts at
     * zero.
     */
    val firstSize = Animatable(size * 1f)
    val secondSize = Animatable(size * 1f)
    val thirdSize = Animatable(size * 1f)

    // The onboarding steps' logo and title (faded and moved), step animations and card flip.
    val logoAlpha = Animatable(0f)
    val logoOffsetY = Animatable(0f)
    val titleAlpha = Animatable(0f)
    val titleOffsetY = Animatable(0f)
    val newsletterAnimationOffsetY = Animatable(0f)
    val notificationAnimationOffsetY = Animatable(0f)
    val flipRotation = Animatable(0f)

    /**
     * Brings in an onboarding step: its logo and title rise from a tenth of the size below and fade in, its
     * animation rises into place, and the indicators (endOffset is their opacity) show except on the last step.
     */
    suspend fun animateToStep(step: OnboardingStep, uiState: OnboardingUiState, completed: Boolean, flipState: CardFlipState) {
        val spec = tween<Float>(300)
        logoOffsetY.snapTo(size / 10f)
        titleOffsetY.snapTo(size / 10f)
        logoAlpha.snapTo(0f)
        titleAlpha.snapTo(0f)
        when (step) {
            OnboardingStep.NEWSLETTER -> newsletterAnimationOffsetY.snapTo(size / 10f)
            OnboardingStep.NOTIFICATION -> notificationAnimationOffsetY.snapTo(size / 10f)
            else -> Unit
        }
        coroutineScope.launch { logoAlpha.animateTo(1f, spec) }
        coroutineScope.launch { titleAlpha.animateTo(1f, spec) }
        coroutineScope.launch { logoOffsetY.animateTo(0f, spec) }
        coroutineScope.launch { newsletterAnimationOffsetY.animateTo(0f, spec) }
        coroutineScope.launch { notificationAnimationOffsetY.animateTo(0f, spec) }
        titleOffsetY.animateTo(0f, spec)
        endOffset.animateTo(if (step == OnboardingStep.ALL_DONE) 0f else 1f, spec)
    }
}

internal fun startAnimation(controller: AnimationController) {
    // No-op completion, so nothing runs once the sequence ends; startAnimation itself returns
    // without waiting.
    val subscription: () -> Unit = {}
    controller.coroutineScope.launch {
        pulseSequence(controller, subscription)
    }
}
