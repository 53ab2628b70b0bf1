/*
 * Holds an AuthViewModel and, when invoked with no arguments, passes it to one of three static
 * helpers chosen by variant, returning that helper's result.
 */
package com.talrebex.vlauthentication.presentation.uicomponents;

import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel;

import kotlin.jvm.functions.Function0;

public final class AuthViewModelAction implements Function0 {
    public final int variant;
    public final AuthViewModel viewModel;

    public AuthViewModelAction(AuthViewModel authViewModel, int i) {
        this.variant = i;
        this.viewModel = authViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 goes to ButtonsKt.onPrimaryClick and 1 to ButtonsKt.onSecondaryClick. 2 or any other
        // value goes to EditTextKt.onEditTextAction.
        switch (this.variant) {
            case 0:
                return ButtonsKt.onPrimaryClick(this.viewModel);
            case 1:
                return ButtonsKt.onSecondaryClick(this.viewModel);
            default:
                return EditTextKt.onEditTextAction(this.viewModel);
        }
    }
}
