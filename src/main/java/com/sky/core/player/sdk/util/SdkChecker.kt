package com.sky.core.player.sdk.util

/**
 * Answers whether the running platform's API level is at least the given value.
 */
interface SdkChecker {
    fun isAboveOrEquals(version: Int): Boolean
}
