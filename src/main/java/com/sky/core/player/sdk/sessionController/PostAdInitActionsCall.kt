/*
 * A deferred callback that stores a successful precursor response and, when invoked, passes it to
 * the precursor's post-ad-init actions.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.prefetch.PrecursorSessionResponse

internal class PostAdInitActionsCall(
    private val precursor: SessionPrecursorImpl,
    private val precursorResponse: PrecursorSessionResponse.Success,
) : () -> Unit {
    override fun invoke() {
        precursor.performPostAdInitActions(precursorResponse)
    }
}
