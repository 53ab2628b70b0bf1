/*
 * Supplies one of two no-argument actions. Mode 0 calls otpKeyGenerated with null on an
 * AuthViewModel, and any other mode opens the email login URI through a UriHandler.
 */
package com.talrebex.vlauthentication.presentation.screens;

import androidx.compose.ui.platform.UriHandler;

import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenValueSupplier implements Function0 {

    public final int mode;
    public final Object target;

    public ScreenValueSupplier(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                // target is AuthViewModel
                ((AuthViewModel) target).otpKeyGenerated(null);
                // Returns Unit.INSTANCE rather than anything from otpKeyGenerated, unlike the
                // default branch, which returns the helper's result.
                return Unit.INSTANCE;
            }
            default: {
                // target is UriHandler
                return TVComposablesKt.openEmailLoginUri((UriHandler) target);
            }
        }
    }
}
