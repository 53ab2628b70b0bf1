package app.sync2

import kotlinx.coroutines.delay

suspend fun SyncState.resetFlag() {
    // A run is already pending; do not start another one
    if (!inProgress.compareAndSet(false, true)) return
    // The flag stays set through the delay, so calls made meanwhile return early.
    try {
        delay(settings.delayMillis)
        sync()
    } finally {
        inProgress.getAndSet(false)
    }
}
