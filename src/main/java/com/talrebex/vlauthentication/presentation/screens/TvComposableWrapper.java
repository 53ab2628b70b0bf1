/*
 * Adapts five composable entry points to one Compose content lambda. For modes 0 to 3 and the
 * default, target is cast in turn to an AuthViewModel, AuthResult, Function2, Function0 or String.
 * Each renderer gets target and the captured index, then the per-call composer and flags.
 */
package com.talrebex.vlauthentication.presentation.screens;

import androidx.compose.runtime.Composer;

import com.talrebex.vlauthentication.presentation.viewmodel.AuthViewModel;
import com.talrebex.vlauthentication.util.AuthResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TvComposableWrapper implements Function2 {

    public final int mode;
    /**
     * Typed Object because its class depends on mode; a wrong pairing fails with
     * ClassCastException only when invoke runs.
     */
    public final Object target;
    public final int index;

    public TvComposableWrapper(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = (int) p2;
        switch (mode) {
            case 0: {
                return LoginScreenKt.invokeEmailOrMobileConsent((AuthViewModel) this.target, index, composer, flags);
            }
            case 1: {
                return LoginScreenKt.invokeLoginScreen((AuthResult) target, index, composer, flags);
            }
            case 2: {
                return TVComposablesKt.emailLoginScreen((Function2) target, index, composer, flags);
            }
            case 3: {
                return SellaLixViewKt.renderSkipButton((Function0) target, index, composer, flags);
            }
            default: {
                return SellaLixViewKt.renderOpenTVECustomTabs((String) target, index, composer, flags);
            }
        }
    }
}
