package app.feedback

import androidx.compose.animation.core.Animatable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnimationController(
    val coroutineScope: CoroutineScope,
    val size: Float,
) {
    val firstLevel = Animatable(0f)
    val secondLevel = Animatable(0f)
    val thirdLevel = Animatable(0f)
    val startOffset = Animatable(0f)
    val endOffset = Animatable(0f)
    val progress = Animatable(0f)
    /**
     * Each size starts at the full size (a factor of one), while every other value above starts at
     * zero.
     */
    val firstSize = Animatable(size * 1f)
    val secondSize = Animatable(size * 1f)
    val thirdSize = Animatable(size * 1f)
}

internal fun startAnimation(controller: AnimationController) {
    // No-op completion, so nothing runs once the sequence ends; startAnimation itself returns
    // without waiting.
    val subscription: () -> Unit = {}
    controller.coroutineScope.launch {
        pulseSequence(controller, subscription)
    }
}
