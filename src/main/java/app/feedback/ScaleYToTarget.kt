package app.feedback

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.tween

/**
 * Animates the end offset to [target] over 300 ms with ease-in.
 */
suspend fun AnimationController.scaleYToTarget(target: Float) {
    // Matches scaleXToTarget timing so both ends stay in step when run together.
    endOffset.animateTo(
        target,
        animationSpec = tween(
            durationMillis = 300,
            easing = EaseIn
        )
    )
}
