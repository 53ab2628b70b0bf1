/*
 * A deferred callback that stores a playout response and retry flag and, when invoked, passes them
 * to the precursor's post-DRM actions.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.common.ovp.PlayoutResponse

internal class PostDrmActionsCall(
    private val precursor: SessionPrecursorImpl,
    private val playoutResponse: PlayoutResponse,
    private val retry: Boolean
) : () -> Unit {
    override fun invoke() {
        precursor.performPostDRMActions(playoutResponse, retry)
    }
}
