package app.feedback

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/**
 * Resets the third level, loads the carousel jobs, waits 1 s, restarts and calls [onFinished].
 */
suspend fun AnimationController.resetAndShowSequence(onFinished: NodeFactory) {
    // Jumps to 1 without animating, before the carousel jobs load.
    thirdLevel.snapTo(1f)
    coroutineScope {
        loadCarouselJobs()
    }
    delay(1000)
    startAnimation(this)
    onFinished()
}
