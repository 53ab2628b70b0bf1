/*
 * A two-argument suspend block that writes a captured String into a captured MutableState<String>.
 * invoke builds a fresh copy through create and runs it with Unit, returning Unit whatever
 * invokeSuspend returned. invokeSuspend passes its input to A1_2.D, then sets the state.
 */
package app.ui.form;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import com.google.android.gms.internal.measurement.A1_2;

import vo.B;

public final class SetValueCoroutine extends Nm.j_2 implements kotlin.jvm.functions.Function2 {
    public final String $value;
    public final MutableState<String> $state;

    public SetValueCoroutine(String str, MutableState mutableState, Lm.c_2 continuation) {
        super(2, continuation);
        this.$value = str;
        this.$state = mutableState;
    }

    @Override
    public final Lm.c_2 create(Object obj, Lm.c_2 continuation) {
        // The first argument is ignored; the copy keeps only the value, the state and the new
        // continuation.
        return new SetValueCoroutine(this.$value, this.$state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetValueCoroutine setValueCoroutine = (SetValueCoroutine) create((B) obj, (Lm.c_2) obj2);
        kotlin.Unit unit = Unit.INSTANCE;
        setValueCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Mm.a_2 suspended = Mm.a_2.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        this.$state.setValue(this.$value);
        return Unit.INSTANCE;
    }
}
