package app.feedback

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Starts the card update, waits 2.2 s, runs the carousel jobs and then calls [onFinished].
 */
suspend fun AnimationController.delayedShakeSequence(onFinished: ClickHandler) {
    // Not awaited; the card update overlaps the 2.2 s delay.
    this.coroutineScope.launch {
        updateOnboardingCard()
    }
    delay(2200)
    // E.g. size 100 gives -200.
    val expansionDelta = -size * 2f
    coroutineScope {
        startCarouselJobs(expansionDelta)
    }
    onFinished()
}
