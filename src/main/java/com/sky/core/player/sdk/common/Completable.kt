/*
 * Wraps a success and an error callback so that only the first call to either one runs.
 */
package com.sky.core.player.sdk.common

import com.sky.core.player.sdk.cvLogger.CvLog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This class provides a compartmentalised way of handling callbacks
 */
open class Completable<T, Error : Throwable> constructor(
    onComplete: (T) -> Unit,
    onError: (Error) -> Unit
) {

    private val tag = Completable::class.java.simpleName
    /**
     * Shared by both wrappers; compareAndSet lets exactly one call win even across threads, and
     * any later call of either kind only logs a warning.
     */
    private var hasBeenConsumed = AtomicBoolean(false)

    val onComplete: (T) -> Unit = {
        if (hasBeenConsumed.compareAndSet(false, true)) {
            onComplete(it)
        } else {
            CvLog.w(tag, msg = { "Either onComplete or onError has already been called before. This call has no effect." })
        }
    }

    val onError: (Error) -> Unit = {
        if (hasBeenConsumed.compareAndSet(false, true)) {
            onError(it)
        } else {
            CvLog.w(tag, msg = { "Either onComplete or onError has already been called before. This call has no effect." })
        }
    }
}
