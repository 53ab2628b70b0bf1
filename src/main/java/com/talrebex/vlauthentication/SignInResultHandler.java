/*
 * A stateless adapter that hands a boolean and a SignInTokenResponse to
 * VLAuthentication.noOpAuthenticateTveResponse and returns its result; it has no fields, so any
 * instance behaves the same.
 */
package com.talrebex.vlauthentication;

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse;

import kotlin.jvm.functions.Function2;

/**
 * Function2<Boolean, SignInTokenResponse, ?> forwarding to VLAuthentication.
 */
public final class SignInResultHandler implements Function2 {

    @Override
    public Object invoke(Object p1, Object p2) {
        boolean loading = (boolean) p1;
        SignInTokenResponse result = (SignInTokenResponse) p2;
        return VLAuthentication.noOpAuthenticateTveResponse(loading, result);
    }
}
