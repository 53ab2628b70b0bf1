/*
 * A continuation for a suspend function on x_2. When resumed, it stores the result, sets the top
 * bit of label, and calls this$0.y with itself again.
 */
package auth;

import android.support.v4.media.session.x_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public boolean Z$0;
    public Object result;
    public int label;
    public final x_2 this$0;

    public SessionContinuation(x_2 owner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.y(this);
    }
}
