/*
 * Threading helpers: a main-thread check, lenient mutex unlocking, an exception handler that drops
 * mutex unlock errors, and ThreadScope. ThreadScope runs blocks either on a main dispatcher
 * (foreground) or on an async dispatcher (background). Its Blocking variants park the caller with
 * runBlocking until the block finishes. Every launch builds a new CoroutineScope, so launched work
 * is not tied to any shared parent. Only runCancellable hands back a Job that the caller can
 * cancel.
 */
package com.sky.core.player.sdk.util

import android.os.Looper
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP

import com.sky.core.player.sdk.exception.WrongThreadException
import com.sky.core.player.sdk.exception.rootCause

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.sync.Mutex
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.cvLogger.CvLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Rethrows any exception whose root cause lacks the text "Mutex is not locked". Exceptions that
 * contain that text are silently dropped.
 */
val ignoreMutexUnlockErrors: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(
    CoroutineExceptionHandler
), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (!exception.rootCause().contains("Mutex is not locked")) {
            throw exception
        }
    }
}

/**
 * Checks if current thread is main thread or not and raises exception
 */
@RestrictTo(LIBRARY_GROUP)
fun checkMainThreadOrRaiseException() {
    if (!isMainThread()) {
        throw WrongThreadException("WARNING! CVSDK is accessed on a wrong thread. Check the provided stacktrace for more information about offender code.")
    }
}

@RestrictTo(LIBRARY_GROUP)
internal fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

/**
 * Simplified extension method for when a mutex may/may not be locked but still
 * needs to be unlocked.
 */
@RestrictTo(LIBRARY_GROUP)
fun Mutex.safeUnlock(owner: Any? = null) {
    try {
        // The isLocked check and the unlock are not atomic, and unlocking with a different owner
        // also fails. For both reasons, the IllegalStateException from unlock is caught.
        if (isLocked) {
            unlock(owner)
        }
    } catch (e: IllegalStateException) {
        // thrown by unlock, ignoring..
    }
}

internal class ThreadScope(internal val mainCoroutineDispatcher: CoroutineDispatcher, private val asyncCoroutineDispatcher: CoroutineDispatcher) {

    /**
     * The warning is logged only off the main thread and only when quiet is false. The block then
     * goes through runInForeground, which runs it at once on the main thread and posts it
     * otherwise.
     */
    internal fun postInMainThreadIfNeeded(quiet: Boolean = false, something: () -> Unit) {
        if (!isMainThread() && !quiet) {
            CvLog.w("core-video-sdk", WrongThreadException("Player accessed on the wrong thread")) { "WARNING! Player is accessed on the wrong thread. Your code will be posted to main thread, but you should consider change your call to be performed in the right in order to not obtain undesired results. Check provided stacktrace for more information about offender code." }
        }
        runInForeground(something)
    }

    fun runCancellable(something: suspend () -> Unit): Job {
        // With a SupervisorJob as parent, the launched job's failure does not cancel the scope.
        // The caller can cancel the work through the returned Job.
        return CoroutineScope(asyncCoroutineDispatcher + SupervisorJob()).launch { something() }
    }

    fun runInBackground(something: () -> Unit) {
        // This launch is fire-and-forget: no handle is returned, and the caller does not wait.
        CoroutineScope(asyncCoroutineDispatcher).launch { something() }
    }

    internal fun <T> runInBackgroundBlocking(something: () -> T): T? {
        var ret: T? = null
        // The block runs in a separate scope, so its failure does not reach join. In that case ret
        // stays null and null is returned.
        runBlocking {
            val job = CoroutineScope(asyncCoroutineDispatcher).launch { ret = something() }
            job.join()
        }
        return ret
    }

    fun <T> runInForeground(something: () -> T): T? {
        // On the main thread the block's result is returned directly. Elsewhere it is posted to
        // the main dispatcher, and the result is usually null because the block has not run yet.
        return if (isMainThread()) something() else runInForegroundImmediately(something)
    }

    internal fun <T> runInForegroundBlocking(something: () -> T): T {
        // The caller waits until the main dispatcher has run the block, and the block's result or
        // exception is passed back to it.
        return runBlocking { withContext(mainCoroutineDispatcher) { something() } }
    }

    // Posts to the main dispatcher without waiting; the returned value is only set if the block has already run.
    private fun <T> runInForegroundImmediately(something: () -> T): T? {
        var ret: T? = null
        CoroutineScope(mainCoroutineDispatcher).launch { ret = withContext(mainCoroutineDispatcher) { something() } }
        return ret
    }

    class BackgroundCompletable<T, E : Throwable> protected constructor() : Completable<T, E>({}, {})
    class ForegroundCompletable<T, E : Throwable> protected constructor() : Completable<T, E>({}, {})
}
