package com.sky.core.player.sdk.debug.stats

import com.sky.core.player.sdk.debug.VideoDebugEventListener

/**
 * Represents a data collector.
 *
 * A data collector can report that it is unsupported, so that the consumer can
 * display it as unsupported.
 */
interface DataCollector<T : Data> : VideoDebugEventListener {
    /**
     * Called once per sample; collectors keep state between calls and listener events.
     */
    suspend fun collect(): T

    /**
     * @return whether data collection is supported on this hardware.
     */
    fun isSupported(): Boolean = true

    /**
     * Key that identifies the collector, also used as its log tag.
     */
    fun tag(): String
}
