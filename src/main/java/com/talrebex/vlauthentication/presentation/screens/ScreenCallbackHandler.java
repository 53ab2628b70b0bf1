/*
 * Lets one Function1 class serve three screen callbacks, with target holding a different object
 * per mode. In mode 0 it is a Function1 click handler passed to CommonUIKt.invokeWithContext. In
 * mode 1 it is an AnnotatedString for highlighted item semantics. In any other mode it is a
 * SoftwareKeyboardController used when a keyboard action fires.
 */
package com.talrebex.vlauthentication.presentation.screens;

import android.content.Context;

import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

/**
 * Function1<Context, ?> / Function1<SemanticsPropertyReceiver, ?> /
 * Function1<KeyboardActionScope, ?>
 * Captured: onClick callback (Function1), annotated text or keyboard controller
 */
public final class ScreenCallbackHandler implements Function1 {

    public final int mode;
    /**
     * Typed Object because its class depends on mode; a mismatch surfaces only as a
     * ClassCastException inside invoke.
     */
    public final Object target;

    public ScreenCallbackHandler(
            Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public Object invoke(Object p1) {
        switch (mode) {
            case 0: {
                // mode 0 — onClick callback invoked with Context
                Context ctx = (Context) p1;
                return CommonUIKt.invokeWithContext((Function1) target, ctx);
            }
            case 1: {
                // mode 1 — highlighted item semantics
                SemanticsPropertyReceiver receiver1 = (SemanticsPropertyReceiver) p1;
                return SellaLixViewKt.applyHighlightedItemSemantics((AnnotatedString) target, receiver1);
            }
            default: {
                // hide keyboard on action
                KeyboardActionScope scope = (KeyboardActionScope) p1;
                // Reached for every mode other than 0 and 1.
                return SellaLixViewKt.hideKeyboardOnAction((SoftwareKeyboardController) target, scope);
            }
        }
    }
}
