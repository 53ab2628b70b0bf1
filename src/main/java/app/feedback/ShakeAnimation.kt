/*
 * Shakes progress by snapping it back to 0, swinging through three negative offsets proportional
 * to size, and returning to 0. Each animateTo suspends until it finishes, so the steps run in
 * order for 1050 ms in total.
 */
package app.feedback

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween

/**
 * Shakes the progress value through three offsets scaled by [size], then calls [onFinished].
 */
suspend fun AnimationController.shakeAnimation(onFinished: NodeFactory) {
    // With size 100, the three offsets are about 4.05, 3 and 6.
    val maxOffset = 0.0134875f * size * 3f
    val offset2 = 0.01f * size * 3f
    val offset3 = size * 0.02f * 3f
    progress.animateTo(
        0f, animationSpec = tween(durationMillis = 300, easing = EaseInOut)
    )
    progress.animateTo(
        -maxOffset, animationSpec = tween(durationMillis = 150, easing = EaseInOut)
    )
    progress.animateTo(
        -offset2, animationSpec = tween(durationMillis = 150, easing = EaseInOut)
    )
    progress.animateTo(
        -offset3, animationSpec = tween(durationMillis = 150, easing = EaseInOut)
    )
    progress.animateTo(
        0f, animationSpec = tween(durationMillis = 300, easing = EaseInOut)
    )
    // This runs only after the final return to 0 has completed.
    onFinished()
}
