/*
 * Suspend lambda that writes a fixed string under one key of a PreferenceEditor, used as a
 * two-argument function of editor and continuation; invoke binds a fresh copy to the editor and
 * runs it immediately.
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

public final class StringSuspendLambda extends SuspendLambda implements Function2 {

    public Object receiver;

    public final NamedKey state;

    public final String value;

    public StringSuspendLambda(NamedKey state, String value, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the key and value and takes the editor as its receiver.
        StringSuspendLambda stringSuspendLambda = new StringSuspendLambda(state, value, continuation);
        stringSuspendLambda.receiver = obj;
        return stringSuspendLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs synchronously and always returns Unit, since the write never suspends.
        StringSuspendLambda stringSuspendLambda = (StringSuspendLambda) create((PreferenceEditor) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        stringSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The receiver is set only by create, so the body needs an instance obtained through
        // create or invoke.
        PreferenceEditor preferenceEditor = (PreferenceEditor) this.receiver;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        preferenceEditor.put(this.state, this.value);
        return Unit.INSTANCE;
    }
}
