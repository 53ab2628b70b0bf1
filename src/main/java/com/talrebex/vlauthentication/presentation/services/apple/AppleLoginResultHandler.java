/*
 * Adapts an AppleLoginCallback and a Context into a one-argument Kotlin function. The variant
 * chooses which static helper on AppleComposeDialogKt$AppleLoginComposeDialog$2 gets the argument.
 * Both helpers receive the same callback and context, and the helper's return value is passed back
 * unchanged.
 */
package com.talrebex.vlauthentication.presentation.services.apple;

import android.content.Context;
import android.webkit.WebView;

import com.talrebex.vlauthentication.presentation.callback.AppleLoginCallback;

import kotlin.jvm.functions.Function1;

public final class AppleLoginResultHandler implements Function1 {
    public final int variant;
    public final AppleLoginCallback callback;
    public final Context context;

    public AppleLoginResultHandler(AppleLoginCallback appleLoginCallback, Context context, int i) {
        this.variant = i;
        this.callback = appleLoginCallback;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Variant 0 expects a SignInWithAppleResult and any other value expects a WebView. An
        // argument of the other type makes the cast throw ClassCastException.
        switch (this.variant) {
            case 0:
                SignInWithAppleResult it = (SignInWithAppleResult) obj;
                return AppleComposeDialogKt$AppleLoginComposeDialog$2.onSignInResult(this.callback, this.context, it);
            default:
                WebView it2 = (WebView) obj;
                return AppleComposeDialogKt$AppleLoginComposeDialog$2.onWebViewCreated(this.callback, this.context, it2);
        }
    }
}
