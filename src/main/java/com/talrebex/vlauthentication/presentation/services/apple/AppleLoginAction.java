/*
 * Wraps an AppleLoginCallback as a no-argument Kotlin function. The variant fixed at construction
 * decides which callback method a call reaches, and every call returns Unit.INSTANCE.
 */
package com.talrebex.vlauthentication.presentation.services.apple;

import com.talrebex.vlauthentication.presentation.callback.AppleLoginCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppleLoginAction implements Function0 {
    public final int variant;
    public final AppleLoginCallback callback;

    public AppleLoginAction(AppleLoginCallback appleLoginCallback, int i) {
        this.variant = i;
        this.callback = appleLoginCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 calls backPressed; any other value, such as 1 or -1, calls onDialogDismiss.
        switch (this.variant) {
            case 0:
                this.callback.backPressed();
                return Unit.INSTANCE;
            default:
                this.callback.onDialogDismiss();
                return Unit.INSTANCE;
        }
    }
}
