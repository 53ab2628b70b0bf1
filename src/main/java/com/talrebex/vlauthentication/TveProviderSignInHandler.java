/*
 * Adapts a sign-in result of a loading flag and a SignInTokenResponse to one of three static
 * handlers, passing along a captured callback and provider object. Modes 0 and 1 go to
 * VLAuthentication$authenticateTveProvider$7$2 with the provider cast to TVEProvider. Any other
 * mode goes to VLAuthentication$signInPolling$6 with it cast to TveMetadataResponse.
 */
package com.talrebex.vlauthentication;

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse;
import com.talrebex.vlauthentication.domain.model.tve.TveMetadataResponse;
import com.talrebex.vlauthentication.domain.schema.TVEProvider;

import kotlin.jvm.functions.Function2;

/**
 * Function2<Boolean, SignInTokenResponse, ?>
 * Captured: callback, provider (a TVEProvider for modes 0 and 1, a TveMetadataResponse otherwise)
 */
public final class TveProviderSignInHandler implements Function2 {

    public final int mode;
    public final Function2 callback;
    /**
     * Typed Object because its class depends on mode. A mismatch, such as a TveMetadataResponse
     * with mode 0, shows up only as a ClassCastException when invoke runs, not at construction.
     */
    public final Object provider;

    public TveProviderSignInHandler(
            Function2 callback, Object provider, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.provider = provider;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        boolean loading = (boolean) p1;
        SignInTokenResponse signInTokenResponse = (SignInTokenResponse) p2;
        switch (mode) {
            case 0:
                return VLAuthentication$authenticateTveProvider$7$2.onSignInTokenResult(callback, (TVEProvider) provider, loading, signInTokenResponse);
            case 1:
                return VLAuthentication$authenticateTveProvider$7$2.onProviderSignInTokenResult(callback, (TVEProvider) provider, loading, signInTokenResponse);
            default:
                return VLAuthentication$signInPolling$6.onPollingSignInTokenResult(callback, (TveMetadataResponse) provider, loading, signInTokenResponse);
        }
    }
}
