package app.feedback

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.tween

/**
 * Animates the start offset to [target] over 300 ms with ease-in.
 */
suspend fun AnimationController.scaleXToTarget(target: Float) {
    // Suspends until the run ends, so callers can chain the next step.
    startOffset.animateTo(
        target,
        animationSpec = tween(
            durationMillis = 300,
            easing = EaseIn
        )
    )
}
