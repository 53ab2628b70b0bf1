package app.debug2

import androidx.compose.runtime.MutableState
import yo.k

/**
 * Shares the screen's own state holder with DebugEventHandler, not a copied Boolean.
 */
suspend fun DebugScreenEffect(viewModel: AppViewModel, isDebugOptionsEnabled: MutableState<Boolean>) {
    viewModel
        .flagEvents
        .k(
            DebugEventHandler(
                enabledState = isDebugOptionsEnabled,
            )
        )
}
