/*
 * Resumption frame for z0_2's V: invokeSuspend saves the delivered value, flags label and
 * re-enters V with a null first argument and this frame, which also carries a PurchaseUpdate slot
 * in key.
 */
package app.coroutines3;

import Hm.n;

import billing.PurchaseUpdate;

import com.google.android.gms.internal.measurement.z0_2;

public final class SuspendResultE extends Nm.c_2 {
    public final z0_2 owner;
    public int label;
    public PurchaseUpdate key;
    public Object result;

    public SuspendResultE(z0_2 owner, Nm.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this frame as resumed for the owner's state machine
        this.label |= Integer.MIN_VALUE;
        Object obj = owner.V(null, this);
        // The suspension marker is returned as is; anything else is wrapped in n.
        if (obj == Mm.a_2.COROUTINE_SUSPENDED) {
            return obj;
        }
        return new n(obj);
    }
}
