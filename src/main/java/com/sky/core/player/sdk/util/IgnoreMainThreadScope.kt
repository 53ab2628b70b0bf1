package com.sky.core.player.sdk.util

/**
 * This optional opt-out annotation for internal tracking of methods, functions and classes that should ignore
 * the main thread at runtime. This should be used on classes where the main thread shouldn't be used, to stop
 * the instrumentation tools from logging any issues and for giving the developers a side note.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
internal annotation class IgnoreMainThreadScope
