/*
 * A callback that makes the playout request with the captured retry flag and the precursor's
 * ovpRequestParams, which are read when the callback is invoked.
 */
package com.sky.core.player.sdk.sessionController

internal class ExpiredCachePlayoutRequest(
    private val precursor: SessionPrecursorImpl,
    private val retry: Boolean
) : () -> Unit {
    override fun invoke() {
        precursor.performPlayoutRequest(precursor.ovpRequestParams, retry)
    }
}
