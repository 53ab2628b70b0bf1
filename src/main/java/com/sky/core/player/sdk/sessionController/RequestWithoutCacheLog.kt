/*
 * Supplies, as a callable, the fixed debug log text for the path that requests without a cache.
 */
package com.sky.core.player.sdk.sessionController

internal object RequestWithoutCacheLog : () -> String {
    override fun invoke(): String = "requestWithoutCache"
}
