/*
 * Resumption frame for ProxyAdapter.syncPurchases: invokeSuspend saves the delivered value, flags
 * label and re-enters syncPurchases with this same frame.
 */
package app.coroutines3;

import Hm.n;

import app.compat.ProxyAdapter;

public final class SuspendResultF extends Nm.c_2 {
    public final ProxyAdapter owner;
    public Object result;
    public int label;

    public SuspendResultF(ProxyAdapter owner, Nm.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this frame as resumed for the owner's state machine
        this.label |= Integer.MIN_VALUE;
        Object obj = owner.syncPurchases(this);
        // When syncPurchases suspends again the marker is returned as is; otherwise its value is
        // wrapped in n.
        if (obj == Mm.a_2.COROUTINE_SUSPENDED) {
            return obj;
        }
        return new n(obj);
    }
}
