package app.shorts2

import app.home.HomeViewModel

/**
 * Refreshes the shorts view model or starts refreshing the home view model, depending on [kind].
 */
class ReceiverAction(
    private val kind: Int,
    private val receiver: Any
) : NodeFactory {
    override fun invoke() {
        // Kind 0 needs a ShortsViewModel receiver and any other kind a HomeViewModel; a mismatch
        // throws ClassCastException.
        when (kind) {
            0 -> (receiver as ShortsViewModel).loadNextPage(false)

            else -> (receiver as HomeViewModel).setRefreshing(true)
        }
    }
}
