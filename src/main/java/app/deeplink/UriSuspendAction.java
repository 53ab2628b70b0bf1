/*
 * Coroutine body that hands a deep-link Uri to DeepLinkHandler.handle together with the store, the
 * resolver and the success and error callbacks. create copies all five captured values into a new
 * instance bound to the given continuation, and invoke runs invokeSuspend on that copy at once.
 * There are no suspension points, so each run calls handle exactly once and then returns.
 */
package app.deeplink;

import Lm.c_2;

import Nm.j_2;

import Wm.m;

import android.net.Uri;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.jvm.functions.Function1;

import vo.B;

import w2.z;

import app.links.DeepLinkHandler;

public final class UriSuspendAction extends j_2 implements m {
    public final z $store;
    public final Uri $uri;
    public final DeepLinkResolver $listener;
    public final Function1 $onSuccess;
    public final Function1 $onError;

    public UriSuspendAction(z store, Uri uri, DeepLinkResolver listener, Function1 function1, Function1 function12, c_2 continuation) {
        super(2, continuation);
        this.$store = store;
        this.$uri = uri;
        this.$listener = listener;
        this.$onSuccess = function1;
        this.$onError = function12;
    }

    public final c_2 create(Object obj, c_2 continuation) {
        // The first argument is not stored; only the captured fields carry over to the copy.
        return new UriSuspendAction(this.$store, this.$uri, this.$listener, this.$onSuccess, this.$onError, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((UriSuspendAction) create((B) obj, (c_2) obj2)).invokeSuspend(Hm.B.a);
    }

    public final Object invokeSuspend(Object obj) {
        Mm.a_2 coroutineSingletons = Mm.a_2.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        DeepLinkHandler.handle(this.$store, this.$uri, this.$listener, this.$onSuccess, this.$onError);
        return Hm.B.a;
    }
}
