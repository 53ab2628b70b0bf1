/*
 * Supplies one of two no-argument actions on the same captured MutableState. Mode 0 runs
 * TVComposablesKt.activateDeviceAction and any other mode runs clearActivateDeviceState; either
 * way, the helper's result is returned.
 */
package com.talrebex.vlauthentication.presentation.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateValueSupplier implements Function0 {

    public final int mode;
    public final MutableState state;

    public StateValueSupplier(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                return TVComposablesKt.activateDeviceAction(state);
            }
            default: {
                return TVComposablesKt.clearActivateDeviceState(state);
            }
        }
    }
}
