/*
 * Coroutine body that turns a ShowError event into a short toast whose text comes from
 * HelpersKt.getErrorMessage applied to the event's error and the captured context. invoke builds a
 * fresh copy through create, storing the event in result, then runs invokeSuspend once; nothing
 * suspends.
 */
package account.forgotpassword;

import kotlin.Unit;

import android.content.Context;
import android.widget.Toast;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import app.errors.IllegalCastStateException;

import app.util5.HelpersKt;

public final class ErrorToastCoroutine extends SuspendLambda implements Function2 {
    public final Context $context;
    public Object result;

    public ErrorToastCoroutine(Context context, Continuation continuation) {
        this.$context = context;
        super(2, continuation);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        ErrorToastCoroutine errorToastCoroutine = new ErrorToastCoroutine(this.$context, continuation);
        // The event lives in result so invokeSuspend can read it; each invocation works on its own
        // copy.
        errorToastCoroutine.result = obj;
        return errorToastCoroutine;
    }

    public final Object invoke(Object obj, Object obj2) {
        ErrorToastCoroutine errorToastCoroutine = (ErrorToastCoroutine) create((ShowError) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        errorToastCoroutine.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        ShowError showError = (ShowError) this.result;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before any toast is shown.
        kotlin.ResultKt.throwOnFailure(obj);
        if (showError instanceof ShowError) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.$context, HelpersKt.getErrorMessage(showError.error, this.$context), 0).show();
            return Unit.INSTANCE;
        }
        // Reached when result is null, since instanceof is false for null.
        throw new IllegalCastStateException(0);
    }
}
