package com.sky.core.player.addon.common.util

/**
 * Keeps the last capacity events, oldest first, so they can be replayed to whoever joins late.
 */
class ReplayBuffer<T>(private val capacity: Int) {
    private val events = ArrayDeque<T>()

    @Synchronized
    fun enqueue(event: T) {
        if (capacity <= 0) return
        if (events.size == capacity) events.removeFirst()
        events.addLast(event)
    }

    /** Runs action on a snapshot of the events, oldest first. */
    fun forEach(action: (T) -> Unit) {
        val snapshot = synchronized(this) { events.toList() }
        snapshot.forEach(action)
    }

    @Synchronized
    fun reset() = events.clear()
}
