/*
 * Plays one feedback pulse and returns only once every animation it launched has finished.
 */
package app.feedback

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Raises the third level, then slides both edges out by twice the size before calling onComplete.
internal suspend fun CoroutineScope.pulseSequence(
        controller: AnimationController,
        onComplete: () -> Unit,
    ) = coroutineScope {
        resetLevels(controller)
        controller.thirdLevel.animateTo(1f, tween(300, easing = EaseInOut))
        // Launched without waiting, so it runs during the 900 ms pause.
        launch { controller.fadeOutFirst() }
        delay(900)

        // With size 100, both edges slide to -200.
        val edgeOffset = -controller.size * 2f
        // This scope waits for both slides, so onComplete runs about 600 ms later.
        coroutineScope {
            delay(300)
            launch { controller.startOffset.animateTo(edgeOffset, tween(300, easing = EaseIn)) }
            launch { controller.endOffset.animateTo(edgeOffset, tween(300, easing = EaseIn)) }
        }

        onComplete()
    }
