/*
 * Replays one of three EditTextKt recompose helpers. Each receives the stored AuthViewModel and
 * changed mask plus the Composer and int given on each call, and the variant passed at
 * construction fixes which helper runs.
 */
package com.talrebex.vlauthentication.presentation.uicomponents;

import androidx.compose.runtime.Composer;

import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel;

import kotlin.jvm.functions.Function2;

public final class EditTextComposable implements Function2 {
    public final int variant;
    public final AuthViewModel viewModel;
    public final int changedFlags;

    public EditTextComposable(AuthViewModel authViewModel, int i, int i2) {
        this.variant = i2;
        this.viewModel = authViewModel;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // 0 selects recomposeEditTextField and 1 selects recomposeEditTextLabel. 2 or any other
        // value, such as -1, selects recomposeEditTextHint.
        switch (this.variant) {
            case 0:
                return EditTextKt.recomposeEditTextField(this.viewModel, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return EditTextKt.recomposeEditTextLabel(this.viewModel, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return EditTextKt.recomposeEditTextHint(this.viewModel, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
