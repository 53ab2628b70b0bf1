/*
 * Suspend lambda that writes a fixed boolean under one key of a PreferenceEditor, used as a
 * two-argument function of editor and continuation; invoke binds a fresh copy to the editor and
 * runs it at once.
 */
package app.flow3;

import app.common.Unit;
import app.coroutines.Continuation;
import app.coroutines2.SuspendLambda;
import app.functions.Function2;
import app.internal.NamedKey;
import app.internal.PreferenceEditor;
import app.intrinsics.CoroutineSingletons;

import com.google.android.gms.internal.measurement.A1_2;

public final class BooleanSuspendLambda extends SuspendLambda implements Function2 {

    public Object receiver;

    public final NamedKey state;

    public final boolean value;

    public BooleanSuspendLambda(NamedKey state, boolean value, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the key and value and takes the editor as its receiver.
        BooleanSuspendLambda booleanSuspendLambda = new BooleanSuspendLambda(state, value, continuation);
        booleanSuspendLambda.receiver = obj;
        return booleanSuspendLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs synchronously and always returns Unit, since the write never suspends.
        BooleanSuspendLambda booleanSuspendLambda = (BooleanSuspendLambda) create((PreferenceEditor) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        booleanSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PreferenceEditor preferenceEditor = (PreferenceEditor) this.receiver;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        // Boolean.valueOf returns the shared TRUE or FALSE instance rather than allocating.
        preferenceEditor.put(this.state, Boolean.valueOf(this.value));
        return Unit.INSTANCE;
    }
}
