package app.feedback

import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween

/**
 * Shrinks the second size to 0 over 100 ms.
 */
suspend fun AnimationController.quickFadeOutSecondSize() {
    // Ease-out over 100 ms, three times faster than the level fades.
    secondSize.animateTo(
        0f, animationSpec = tween(
            durationMillis = 100,
            easing = EaseOut
        )
    )
}
