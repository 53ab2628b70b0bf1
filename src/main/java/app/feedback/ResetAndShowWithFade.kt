package app.feedback

import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

/**
 * Resets the third level, shrinks the third size, waits 1 s, restarts and calls [onFinished].
 */
suspend fun AnimationController.resetAndShowWithFade(onFinished: NodeFactory) {
    // Jumps to 1 with no animation before the shrink.
    thirdLevel.snapTo(1f)
    thirdSize.animateTo(
        0f, animationSpec = tween(
            durationMillis = 100,
            easing = EaseOut
        )
    )
    // Restart follows roughly 1.1 s after entry.
    delay(1000)
    startAnimation(this)
    onFinished()
}
