/*
 * Acts as a one-argument function that either writes a MutableState or dispatches a result,
 * depending on the variant. target holds a MutableState for variant 0 and a
 * SignInWithAppleCallback otherwise, so the constructor argument must match the variant.
 */
package com.talrebex.vlauthentication.presentation.services.apple;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppleSignInStateListener implements Function1 {
    public final int variant;
    public final Object target;

    public AppleSignInStateListener(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Unboxing throws NullPointerException if a null Boolean arrives.
                boolean isSignedIn = ((Boolean) obj).booleanValue();
                ((MutableState) this.target).setValue(Boolean.valueOf(isSignedIn));
                return Unit.INSTANCE;
            default:
                return SignInWithAppleCallbackKt.dispatchResult((SignInWithAppleCallback) this.target, (SignInWithAppleResult) obj);
        }
    }
}
