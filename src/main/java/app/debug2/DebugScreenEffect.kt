/*
 * Suspends while collecting flagEvents and passes each event to a handler built around the given
 * boolean state.
 */
package app.debug2

import androidx.compose.runtime.MutableState
import app.debug.DebugViewModel

suspend fun DebugScreenEffect(viewModel: DebugViewModel, isDebugOptionsEnabled: MutableState<Boolean>) {
    viewModel
        .flagEvents
        .collect(
            DebugEventHandler(
                enabledState = isDebugOptionsEnabled,
            )
        )
}
