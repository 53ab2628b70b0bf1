/*
 * Binds a callback, TveMetaData and provider id to a Function2 that takes a loading flag and a
 * SignInTokenResponse. All five values go to VLAuthentication.sendTveLoginResponse for mode 0, or
 * to handleTveLoginResponse for any other mode.
 */
package com.talrebex.vlauthentication;

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse;
import com.talrebex.vlauthentication.presentation.viewmodel.TveMetaData;

import kotlin.jvm.functions.Function2;

/**
 * Function2<Boolean, SignInTokenResponse, ?>
 * Captured: callback, tveMetaData, providerId
 * Forwards the sign-in result to the VLAuthentication handler selected by mode.
 */
public final class TveSignInHandler implements Function2 {

    public final int mode;
    public final Function2 callback;
    public final TveMetaData tveMetaData;
    public final String providerId;

    public TveSignInHandler(
            Function2 callback, TveMetaData tveMetaData, String providerId, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.tveMetaData = tveMetaData;
        this.providerId = providerId;
    }

    @Override
    public Object invoke(Object p1, Object p2) {

        // A null p1 throws NullPointerException on unboxing before either handler is reached.
        boolean loading = (boolean) p1;
        SignInTokenResponse signInTokenResponse = (SignInTokenResponse) p2;
        // Both targets take the same five arguments in the same order, so moving a caller between
        // them only needs a different mode.
        switch (mode) {
            case 0:
                return VLAuthentication.sendTveLoginResponse(
                        callback, tveMetaData, providerId, loading, signInTokenResponse
                );
            default:
                return VLAuthentication.handleTveLoginResponse(
                        callback, tveMetaData, providerId, loading, signInTokenResponse
                );
        }
    }
}
