package app.sync2

import kotlinx.coroutines.delay

suspend fun SyncState.resetFlag() {
    // A run is already pending; do not start another one
    if (inProgress.get()) return
    inProgress.getAndSet(true)
    // The flag stays set through the delay, so calls made meanwhile return early.
    delay(settings.delayMillis)
    sync()
    inProgress.getAndSet(false)
}
