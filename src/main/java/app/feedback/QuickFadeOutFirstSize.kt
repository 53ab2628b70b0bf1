package app.feedback

import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween

/**
 * Shrinks the first size to 0 over 100 ms.
 */
suspend fun AnimationController.quickFadeOutFirstSize() {
    // Matches quickFadeOutSecondSize so both sizes collapse together when run concurrently.
    firstSize.animateTo(
        0f, animationSpec = tween(
            durationMillis = 100,
            easing = EaseOut
        )
    )
}
