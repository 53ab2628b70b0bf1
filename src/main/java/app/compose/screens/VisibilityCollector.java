/*
 * Per-emission handler that, when the emitted Boolean is true, clears the owning VOD view model's
 * visibilityFlow if it currently holds true; a false emission changes nothing.
 */
package app.compose.screens;

import com.google.android.gms.internal.measurement.A1_2;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

public final class VisibilityCollector extends SuspendLambda implements Function2 {
    /**
     * Emitted value, captured by create and read once when the body runs.
     */
    public boolean visible;
    public final VodPlayerViewModel owner;

    public VisibilityCollector(VodPlayerViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VisibilityCollector visibilityCollector = new VisibilityCollector(this.owner, continuation);
        visibilityCollector.visible = ((Boolean) obj).booleanValue();
        return visibilityCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ((Boolean) obj).getClass();
        // The emission has already been checked to be a Boolean; the body runs immediately and
        // Unit is returned.
        VisibilityCollector visibilityCollector = (VisibilityCollector) create(obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        visibilityCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean isVisible = this.visible;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        if (isVisible) {
            VodPlayerViewModel owner = this.owner;
            // Writes only when the flow holds true, so a flow that is already false is not updated
            // again; a null value in the flow throws on unboxing.
            if (((Boolean) owner.visibilityFlow.getValue()).booleanValue()) {
                owner.visibilityFlow.updateState(null, Boolean.FALSE);
            }
        }
        return Unit.INSTANCE;
    }
}
