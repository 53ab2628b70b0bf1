package com.sky.core.player.sdk.debug.util

import java.util.Stack

/** A stack that keeps its last maxSize elements: pushing more drops the oldest. */
class FixedSizeStack<T>(private val maxSize: Int) : Stack<T>() {
    @Synchronized
    override fun push(item: T): T {
        while (size >= maxSize) removeAt(0)
        return super.push(item)
    }

    @Synchronized
    override fun add(element: T): Boolean {
        push(element)
        return true
    }
}
