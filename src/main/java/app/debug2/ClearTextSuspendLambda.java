/*
 * A coroutine body that clears a text state when a flag is off. Each run is a new instance built
 * through create with the same flag and state. The body never returns the suspended marker, so
 * invoke runs it to completion and the clear happens right away on the calling thread.
 */
package app.debug2;

import androidx.compose.runtime.MutableState;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ClearTextSuspendLambda extends SuspendLambda implements Function2 {

    public final boolean enabled;
    public final MutableState textState;

    public ClearTextSuspendLambda(boolean z, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.enabled = z;
        this.textState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies both captured values into a new instance bound to the given continuation, so each
        // run has its own instance while all runs share the same MutableState.
        return new ClearTextSuspendLambda(this.enabled, this.textState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearTextSuspendLambda clearTextSuspendLambda = (ClearTextSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded and Unit is returned, which holds because the
        // body never suspends.
        clearTextSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        // Only a false flag clears the text; when enabled is true, the state keeps whatever it
        // already holds.
        if (!this.enabled) {
            this.textState.setValue("");
        }
        return Unit.INSTANCE;
    }
}
