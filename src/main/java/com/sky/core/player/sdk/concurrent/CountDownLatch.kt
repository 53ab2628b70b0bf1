package com.sky.core.player.sdk.concurrent

/** Lets coroutines wait until a number of things have happened. */
interface CountDownLatch {
    suspend fun await()

    fun countDown()
}
