package app.feedback

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.tween

/**
 * Animates the first level down to 0 over 300 ms.
 */
suspend fun AnimationController.fadeOutFirst() {
    // Suspends until the level reaches 0, so callers can sequence after it.
    firstLevel.animateTo(
        0f, animationSpec = tween(
            durationMillis = 300,
            easing = EaseIn
        )
    )
}
