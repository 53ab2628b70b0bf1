package app.feedback

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.tween

/**
 * Animates the second level down to 0 over 300 ms.
 */
suspend fun AnimationController.fadeOutSecond() {
    // Same curve and duration as fadeOutFirst, keeping both levels symmetric.
    secondLevel.animateTo(
        0f, animationSpec = tween(
            durationMillis = 300,
            easing = EaseIn
        )
    )
}
