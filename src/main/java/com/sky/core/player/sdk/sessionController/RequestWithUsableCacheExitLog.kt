/*
 * Supplies, as a callable, the fixed log text for leaving requestWithUsableCache.
 */
package com.sky.core.player.sdk.sessionController

internal object RequestWithUsableCacheExitLog : () -> String {
    override fun invoke(): String = "requestWithUsableCache exit"
}
