/*
 * Passes the single argument, together with the stored AuthViewModel, to an EditTextKt handler and
 * returns that handler's result.
 */
package com.talrebex.vlauthentication.presentation.uicomponents;

import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel;

import kotlin.jvm.functions.Function1;

public final class EditTextViewModelHandler implements Function1 {
    public final int variant;
    public final AuthViewModel viewModel;

    public EditTextViewModelHandler(AuthViewModel authViewModel, int i) {
        this.variant = i;
        this.viewModel = authViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Variant 0 expects a String for onTextChanged. Any other variant expects a Boolean for
        // onFocusChanged, and a null Boolean there throws NullPointerException on unboxing.
        switch (this.variant) {
            case 0:
                String text = (String) obj;
                return EditTextKt.onTextChanged(this.viewModel, text);
            default:
                boolean focused = ((Boolean) obj).booleanValue();
                return EditTextKt.onFocusChanged(this.viewModel, focused);
        }
    }
}
