package com.sky.core.player.sdk.util

/**
 * This optional opt-in annotation is for internal tracking of third party usage.
 * This is annotation should be added on public declaration from the SDK which need to be tracked.
 * Following that logic every private declaration should remain private, unless proved otherwise.
 *
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class InternalCoreVideoApi
