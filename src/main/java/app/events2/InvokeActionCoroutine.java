/*
 * Wraps a NodeFactory action as a two-argument suspend lambda that runs the action once and
 * finishes with Unit. invoke builds a fresh copy through create, runs its body straight away, and
 * returns Unit whatever invokeSuspend yields.
 */
package app.events2;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import app.functions.Function2;

import app.functions.NodeFactory;

import app.coroutines.Continuation;

import app.flow.FlowCollector;

import com.google.android.gms.internal.measurement.A1_2;

public final class InvokeActionCoroutine extends SuspendLambda implements Function2 {
    public final NodeFactory action;

    public InvokeActionCoroutine(NodeFactory nodeFactory, Continuation continuation) {
        super(2, continuation);
        this.action = nodeFactory;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeActionCoroutine(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create ignores the FlowCollector argument; only the stored action and the new
        // continuation carry over to the copy.
        InvokeActionCoroutine invokeActionCoroutine = (InvokeActionCoroutine) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The return value of invokeSuspend is discarded, and Unit is returned directly.
        invokeActionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A1_2.D(obj);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
