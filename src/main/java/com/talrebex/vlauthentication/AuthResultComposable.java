/*
 * Gives Compose a two-argument content lambda that renders with a captured VLAuthentication and
 * AuthResult. Mode 0 calls relaunchAppleAuthFromScopeAlt and any other mode calls
 * authResultContent; both get the captured changedFlags plus the composer and flags supplied at
 * call time.
 */
package com.talrebex.vlauthentication;

import androidx.compose.runtime.Composer;

import com.talrebex.vlauthentication.util.AuthResult;

import kotlin.jvm.functions.Function2;

/**
 * Function2<Composer, Integer, ?>
 * Captured: this (VLAuthentication), authResult
 */
public final class AuthResultComposable implements Function2 {

    public final int mode;
    public final VLAuthentication authentication;
    public final AuthResult authResult;
    /**
     * Kept separate from the per-call flags in p2 and passed on unchanged on every invoke.
     */
    public final int changedFlags;

    public AuthResultComposable(
            VLAuthentication authentication, AuthResult authResult, int changedFlags, int mode) {
        this.mode = mode;
        this.authentication = authentication;
        this.authResult = authResult;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {

        Composer composer = (Composer) p1;
        // p2 arrives boxed; a null or non-Integer value throws before either renderer runs.
        int flags = (int) p2;
        switch (mode) {
            case 0:
                return VLAuthentication.relaunchAppleAuthFromScopeAlt(this.authentication, this.authResult, changedFlags, composer, flags);
            default:
                return VLAuthentication.authResultContent(this.authentication, this.authResult, changedFlags, composer, flags);
        }
    }
}
