/*
 * A deferred callback that passes the stored ad break data (the Break and Rule lists) and the
 * retry flag to the post-VAM actions.
 */
package com.sky.core.player.sdk.sessionController

internal class PostVamActionsCall(
    private val precursor: SessionPrecursorImpl,
    private val adBreakData: Pair<@JvmSuppressWildcards List<Break>, @JvmSuppressWildcards List<Rule>>,
    private val retry: Boolean,
) : () -> Unit {
    override fun invoke() {
        precursor.performPostVAMActions(adBreakData, retry)
    }
}
