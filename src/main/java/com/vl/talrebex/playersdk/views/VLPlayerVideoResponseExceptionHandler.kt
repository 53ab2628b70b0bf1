/*
 * Coroutine exception handler for the player that logs each uncaught exception under the player's
 * tag and does nothing else.
 */
package com.vl.talrebex.playersdk.views

import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement

internal class VLPlayerVideoResponseExceptionHandler(
    key: CoroutineContext.Key<*>,
    private val player: VLPlayer
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler{
    /**
     * Only the message is logged, not the stack trace; the exception is not rethrown here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(player.TAG, "harmonic Error occurred: ${exception.message}")
    }
}
