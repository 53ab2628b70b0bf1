/*
 * Keeps the arguments of a button call (modifier, view model, AuthResult and two int masks) so it
 * can be replayed with a fresh Composer. Variant 0 replays ButtonsKt.recomposePrimaryButton and
 * any other variant replays recomposeSecondaryButton. Both receive the stored values in the same
 * order.
 */
package com.talrebex.vlauthentication.presentation.uicomponents;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel;
import com.talrebex.vlauthentication.util.AuthResult;

import kotlin.jvm.functions.Function2;

public final class ButtonsComposable implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final AuthViewModel viewModel;
    public final AuthResult result;
    /**
     * Passed through unchanged together with defaultFlags; neither mask is altered here.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public ButtonsComposable(Modifier modifier, AuthViewModel authViewModel, AuthResult authResult, int i, int i2, int i3) {
        this.variant = i3;
        this.modifier = modifier;
        this.viewModel = authViewModel;
        this.result = authResult;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The int given with each call is unboxed and passed last, after the Composer.
        switch (this.variant) {
            case 0:
                return ButtonsKt.recomposePrimaryButton(this.modifier, this.viewModel, this.result, this.changedFlags, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ButtonsKt.recomposeSecondaryButton(this.modifier, this.viewModel, this.result, this.changedFlags, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
