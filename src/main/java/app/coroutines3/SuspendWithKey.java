package app.coroutines3;

import app.support.Dispatcher;

import billing.PurchaseUpdate;

/**
 * Continuation frame that re-enters owner.verifyPurchase with a null first argument.
 */
public final class SuspendWithKey extends Nm.c_2 {
    public final Dispatcher owner;
    public int label;
    public PurchaseUpdate key;
    public Object result;

    public SuspendWithKey(Dispatcher owner, Nm.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this frame as resumed for the owner's state machine
        this.label |= Integer.MIN_VALUE;
        // The result, including the suspension marker, is returned without wrapping, unlike the
        // sibling frames.
        return owner.verifyPurchase(null, this);
    }
}
