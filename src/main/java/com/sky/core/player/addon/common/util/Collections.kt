package com.sky.core.player.addon.common.util

/** Collection helpers for callers that build their predicate and action separately. */
object Collections {
    /** Runs action on each element that matches predicate, in order. */
    fun <T> filteredForEach(elements: Iterable<T>, predicate: (T) -> Boolean, action: (T) -> Unit) {
        for (element in elements) if (predicate(element)) action(element)
    }
}
