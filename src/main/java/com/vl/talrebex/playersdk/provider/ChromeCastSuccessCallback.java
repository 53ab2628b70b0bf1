/*
 * Forwards a successful result together with the stored Function1 to one of two
 * ChromeCastFeature$init$2 helpers, chosen by kind. Only kind 0 reaches the first helper; every
 * other value, including negatives, reaches the second.
 */
package com.vl.talrebex.playersdk.provider;

import network.error.SuccessListener;

import kotlin.jvm.functions.Function1;

public final class ChromeCastSuccessCallback implements SuccessListener {
    public final int kind;
    public final Function1 callback;

    public ChromeCastSuccessCallback(Function1 function, int index) {
        this.kind = index;
        this.callback = function;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                ChromeCastFeature$init$2.invokeCallbackFirst(obj, this.callback);
                break;
            default:
                ChromeCastFeature$init$2.invokeCallbackSecond(obj, this.callback);
                break;
        }
    }
}
