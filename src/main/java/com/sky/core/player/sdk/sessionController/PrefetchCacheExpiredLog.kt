/*
 * Supplies, as a callable, the fixed log text reporting that the prefetch cache has expired.
 */
package com.sky.core.player.sdk.sessionController

internal object PrefetchCacheExpiredLog : () -> String {
    override fun invoke(): String = "PrefetchCacheExpired"
}
