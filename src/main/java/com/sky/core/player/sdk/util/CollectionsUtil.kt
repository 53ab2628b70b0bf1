package com.sky.core.player.sdk.util

/**
 * Moves the first item that matches [predicate] to the last position of the given list,
 * dropping any other items that match.
 * If no item matches the [predicate], the list remains unchanged.
 */
public fun <T> List<T>.moveToLastPosition(predicate: (T) -> Boolean): List<T> {
    val matchedItem = this.firstOrNull(predicate)
    // A matching null element reads as no match, and the original list is returned.
    return matchedItem?.let {
        // Every match is removed, so moving a in [a, b, a, c] gives [b, c, a].
        val listWithoutItem = this.filterNot(predicate)
        val mutableList = listWithoutItem.toMutableList()
        mutableList.add(matchedItem)
        mutableList
    } ?: this
}

public fun <T> List<T>.replace(newValue: T, predicate: (T) -> Boolean): List<T> {
    return map { if (predicate(it)) newValue else it }
}
