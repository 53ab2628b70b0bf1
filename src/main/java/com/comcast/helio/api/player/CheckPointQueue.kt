package com.comcast.helio.api.player

import java.util.LinkedList

/**
 * Bounded queue of check points which drops its oldest entry once it holds [count] elements.
 */
private class CheckPointQueue(private val count: Int) : LinkedList<CheckPoint>() {

    override val size: Int get() = super.size

    /**
     * Evicts the oldest entry first, so the size stays at or below count whenever count is at
     * least 1.
     */
    override fun add(element: CheckPoint): Boolean {
        // Make room by dropping the oldest check point
        if (isNotEmpty() && size >= count) {
            remove(first)
        }
        return super.add(element)
    }

    override fun contains(element: CheckPoint): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: CheckPoint): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: CheckPoint): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: CheckPoint): Boolean {
        return super.remove(element)
    }

    /**
     * Inserting at a position would bypass eviction, so positional inserts throw.
     */
    override fun add(index: Int, element: CheckPoint) {
        throw NotImplementedError()
    }

    override fun addAll(index: Int, elements: Collection<CheckPoint>): Boolean {
        throw NotImplementedError()
    }

    /**
     * Each element goes through add, so it may evict earlier ones. Returns true for any non-empty
     * input.
     */
    override fun addAll(elements: Collection<CheckPoint>): Boolean {
        elements.forEach {
            add(it)
        }
        return elements.isNotEmpty()
    }

    /**
     * Reuses the oldest check point when the queue is full, otherwise creates a new one.
     */
    fun obtainOrCreate(time: Long, available: Long): CheckPoint {
        // Reuses only when the queue is exactly full. The reused entry is taken out, so the caller
        // must add it back.
        val checkPoint = if (size == count) {
            val first = first
            remove(first)
            first
        } else {
            // The -1 values never escape because both fields are overwritten below.
            CheckPoint(-1, -1)
        }
        checkPoint.time = time
        checkPoint.available = available
        return checkPoint
    }

    /**
     * Returns the average of the available values, or 0 when empty.
     */
    fun average(): Long {
        var sum = 0L
        if (isNotEmpty()) {
            forEach {
                sum += it.available
            }
            // Integer division truncates. For available values 10 and 11 the result is 10.
            sum /= size
        }
        return sum
    }
}
