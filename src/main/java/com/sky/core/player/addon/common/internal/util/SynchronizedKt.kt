package com.sky.core.player.addon.common.internal.util

/**
 * Runs [block] while holding [lock].
 * Usage example:
 * ```
 * private val lock = SynchronizedObject()
 * synchronize(lock) {
 *      ...
 * }
 * ```
 */
internal inline fun <T : Any> synchronize(lock: SynchronizedObject, block: () -> T): T {
    // The lock is taken before try, so unlock runs only after locking succeeded.
    lock.lock()
    try {
        return block()
    } finally {
        lock.unlock()
    }
}
