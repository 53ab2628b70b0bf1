/*
 * Holds the resumed value and a label word for SwipeDismissListener.await. When resumed, it calls
 * await again with itself.
 */
package coroutines;

import Nm.c_2;

import gesture.SwipeDismissListener;

public final class ValueContinuation extends c_2 {
    public final SwipeDismissListener handler;
    public Object value;
    public int labelBits;

    public ValueContinuation(SwipeDismissListener swipeDismissListener, c_2 continuation) {
        super(continuation);
        this.handler = swipeDismissListener;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sets the sign bit after storing the value, then returns whatever await returns for this
        // same object.
        this.labelBits |= Integer.MIN_VALUE;
        return this.handler.await(this);
    }
}
