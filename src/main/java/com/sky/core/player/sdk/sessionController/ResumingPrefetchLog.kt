/*
 * Supplies, as a callable, the fixed log text for resuming a prefetch.
 */
package com.sky.core.player.sdk.sessionController

internal object ResumingPrefetchLog : () -> String {
    override fun invoke(): String = "resuming prefetch"
}
