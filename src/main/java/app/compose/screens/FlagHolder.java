/*
 * Holds one Boolean state flow, starting false, reachable through two fields that refer to the
 * same object.
 */
package app.compose.screens;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FlagHolder {
    public final MutableStateFlow<Boolean> enabledFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    // Second handle on the same flow
    public final MutableStateFlow<Boolean> enabled = enabledFlow;
}
