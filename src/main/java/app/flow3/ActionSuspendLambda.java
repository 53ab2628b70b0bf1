/*
 * Suspend lambda that removes one key from a PreferenceEditor, used as a two-argument function
 * whose first argument is the editor and second the continuation. invoke builds a fresh copy bound
 * to the editor and runs its body at once.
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

public final class ActionSuspendLambda extends SuspendLambda implements Function2 {

    public Object receiver;

    public final NamedKey state;

    public ActionSuspendLambda(NamedKey state, Continuation continuation) {
        super(2, continuation);
        this.state = state;
    }

    /**
     * Each call returns a new instance, so the receiver of one run never carries into another.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ActionSuspendLambda actionSuspendLambda = new ActionSuspendLambda(state, continuation);
        actionSuspendLambda.receiver = obj;
        return actionSuspendLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body synchronously and returns Unit, never the suspended marker, since removing
        // a key does not suspend.
        ActionSuspendLambda actionSuspendLambda = (ActionSuspendLambda) create((PreferenceEditor) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        actionSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The receiver is set only by create, so invokeSuspend needs an instance obtained through
        // create or invoke.
        PreferenceEditor preferenceEditor = (PreferenceEditor) this.receiver;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        preferenceEditor.remove(this.state);
        return Unit.INSTANCE;
    }
}
