package com.sky.core.player.addon.common.internal.test

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Runs a test block inside a coroutine scope and waits for it to finish.
 *
 * @param block Test block to be invoked.
 */
internal fun runAsyncTest(block: suspend CoroutineScope.() -> Unit) = runBlocking { block() }
