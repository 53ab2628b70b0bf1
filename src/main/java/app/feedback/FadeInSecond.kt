package app.feedback

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.tween

/**
 * Animates the second level up to 1 over 300 ms.
 */
suspend fun AnimationController.fadeInSecond() {
    // Mirror of fadeOutSecond, restoring the second level to full.
    secondLevel.animateTo(
        1f, animationSpec = tween(
            durationMillis = 300,
            easing = EaseIn
        )
    )
}
