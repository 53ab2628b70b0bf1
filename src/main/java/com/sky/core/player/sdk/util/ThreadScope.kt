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

/**
 * Swallows only failures whose root cause mentions an unlocked mutex; anything else is rethrown.
 */
val ignoreMutexUnlockErrors = object : AbstractCoroutineContextElement(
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
    // isLocked can change before unlock runs, and unlock throws IllegalStateException when not
    // locked or held by another owner.
    try {
        if (isLocked) {
            unlock(owner)
        }
    } catch (e: IllegalStateException) {
        // thrown by unlock, ignoring..
    }
}
