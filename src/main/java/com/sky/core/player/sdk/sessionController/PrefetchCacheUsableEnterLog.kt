/*
 * Supplies, as a callable, the fixed log text for entering the usable prefetch cache path.
 */
package com.sky.core.player.sdk.sessionController

internal object PrefetchCacheUsableEnterLog : () -> String {
    override fun invoke(): String = "PrefetchCacheUsable enter"
}
