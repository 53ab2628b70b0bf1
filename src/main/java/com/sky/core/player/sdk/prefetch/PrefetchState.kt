/*
 * Lifecycle states of a prefetch. The objects print their class simple name through toString, and
 * Failed carries its error.
 */
package com.sky.core.player.sdk.prefetch

sealed class PrefetchState() {
    override fun toString(): String {
    return this::class.simpleName.toString()
    }
    object Active : PrefetchState()
    object Paused : PrefetchState()
    object Consumed : PrefetchState()
    object Completed: PrefetchState()
    object Cancelled: PrefetchState()
    data class Failed(private val error: Throwable): PrefetchState()
}
