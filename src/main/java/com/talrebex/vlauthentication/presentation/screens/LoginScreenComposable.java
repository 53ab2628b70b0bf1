/*
 * Binds an AuthViewModel and AuthResult to a Compose content lambda and dispatches on mode to one
 * of four LoginScreenKt renderers. Mode 0 gives button sheet content, 1 shows social login
 * buttons, 2 gives social login options, and any other value gives bottom sheet active. Each
 * renderer gets the captured model, result and changedFlags, then the per-call composer and flags.
 */
package com.talrebex.vlauthentication.presentation.screens;

import androidx.compose.runtime.Composer;

import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel;
import com.talrebex.vlauthentication.util.AuthResult;

import kotlin.jvm.functions.Function2;

public final class LoginScreenComposable implements Function2 {

    public final int mode;
    public final AuthViewModel model;
    public final AuthResult result;
    public final int changedFlags;

    public LoginScreenComposable(
            AuthViewModel model, AuthResult result, int changedFlags, int mode) {
        this.mode = mode;
        this.model = model;
        this.result = result;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // A null or non-Integer p2 throws before any renderer is reached.
        int flags = (int) p2;
        switch (mode) {
            case 0: {
                return LoginScreenKt.invokeButtonSheetContent(model, result, changedFlags, composer, flags);
            }
            case 1: {
                return LoginScreenKt.invokeShowSocialLoginButtons(model, result, changedFlags, composer, flags);
            }
            case 2: {
                return LoginScreenKt.invokeSocialLoginOptions(model, result, changedFlags, composer, flags);
            }
            default: {
                return LoginScreenKt.invokeBottomSheetActive(model, result, changedFlags, composer, flags);
            }
        }
    }
}
