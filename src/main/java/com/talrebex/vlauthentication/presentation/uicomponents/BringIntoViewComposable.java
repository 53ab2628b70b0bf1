/*
 * Captures a BringIntoViewRequester, an AuthViewModel and a changed mask so a later call with a
 * Composer and an int can re-enter EditTextKt. The variant chooses between two EditTextKt entry
 * points that take identical arguments.
 */
package com.talrebex.vlauthentication.presentation.uicomponents;

import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.runtime.Composer;

import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel;

import kotlin.jvm.functions.Function2;

public final class BringIntoViewComposable implements Function2 {
    public final int variant;
    public final BringIntoViewRequester requester;
    public final AuthViewModel viewModel;
    /**
     * Passed unchanged to the EditTextKt helper, next to the int supplied on each call.
     */
    public final int changedFlags;

    public BringIntoViewComposable(BringIntoViewRequester bringIntoViewRequester, AuthViewModel authViewModel, int i, int i2) {
        this.variant = i2;
        this.requester = bringIntoViewRequester;
        this.viewModel = authViewModel;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // obj must be a Composer and obj2 an Integer; a null obj2 throws
                // NullPointerException on unboxing.
                return EditTextKt.recomposeFocusableField(this.requester, this.viewModel, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return EditTextKt.recomposeScrollableField(this.requester, this.viewModel, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
