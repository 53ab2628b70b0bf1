package app.feedback

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.tween

/**
 * Animates the first level up to 1 over 300 ms.
 */
suspend fun AnimationController.fadeInFirst() {
    // Mirror of fadeOutFirst: same 300 ms ease-in, target 1.
    firstLevel.animateTo(
        1f, animationSpec = tween(
            durationMillis = 300,
            easing = EaseIn
        )
    )
}
