/*
 * A one-shot gate built on a ReentrantLock and its Condition: await blocks while the count is
 * above zero, and countDown wakes every waiter once the count reaches exactly zero.
 */
package com.sky.core.player.sdk.concurrent

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class CountDownLatchImpl(initialCount: Int) : CountDownLatch {
    private var count: Int = initialCount

    init {
        // A negative starting count throws IllegalArgumentException.
        require(initialCount >= 0) { "initialCount < 0" }
    }

    override suspend fun await() {
        lock.withLock {
            while (count > 0) {
                condition.await()
            }
        }
    }

    override fun countDown() {
        lock.withLock {
            count--
            if (count == 0) condition.signalAll()
        }
    }

    private val lock = ReentrantLock()
    private val condition: Condition = lock.newCondition()
}
