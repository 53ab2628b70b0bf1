/*
 * Resumption frame for b_2's w: invokeSuspend saves the delivered value, flags label and calls w
 * again with a null first argument and this same frame.
 */
package app.coroutines3;

import Hm.n;

import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2;

public final class SuspendResultB extends Nm.c_2 {
    public final b_2 owner;
    public Object result;
    public int label;

    public SuspendResultB(b_2 owner, Nm.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks this frame as resumed for the owner's state machine
        this.label |= Integer.MIN_VALUE;
        Object result2 = this.owner.w(null, this);
        // The COROUTINE_SUSPENDED marker passes through; a finished value is wrapped in n.
        if (result2 == Mm.a_2.COROUTINE_SUSPENDED) {
            return result2;
        }
        return new n(result2);
    }
}
