/*
 * Wraps a caller's Function1 so pre-authorization code can hand it either a message or a loader
 * flag through static helpers on VLAuthentication$preAuthorizationCall$4$1. Mode 0 expects a
 * String and every other mode expects a Boolean.
 */
package com.talrebex.vlauthentication;

import kotlin.jvm.functions.Function1;

/**
 * Function1<String, ?> for mode 0, Function1<Boolean, ?> otherwise.
 */
public final class PreAuthorizationHandler implements Function1 {

    public final int mode;
    public final Function1 callback;

    public PreAuthorizationHandler(Function1 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object p1) {
        switch (mode) {
            case 0: {
                String message = (String) p1;
                return VLAuthentication$preAuthorizationCall$4$1.ignoreMessage(message, callback);
            }
            default: {
                boolean loading = (boolean) p1;
                // Here the callback comes first, the reverse of the message helper's argument
                // order.
                return VLAuthentication$preAuthorizationCall$4$1.handleLoaderState(callback, loading);
            }
        }
    }
}
