package app.compose.screens;

import yo.x0_2;

public final class FlagHolder {
    /**
     * Starts as FALSE. The enabled field points at this same object, so an update through either
     * field shows in both.
     */
    public final x0_2 enabledFlow = yo.p_2.c(Boolean.FALSE);

    // Second handle on the same flow
    public final x0_2 enabled = enabledFlow;
}
