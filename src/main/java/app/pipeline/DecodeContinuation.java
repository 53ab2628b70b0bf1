/*
 * Serves as the resumption frame for a suspending decode step and keeps the CharsetDecoder across
 * suspension. On resume it stores the result and sets label's sign bit to mark re-entry. It then
 * calls back into A1_2.k with this frame.
 */
package app.pipeline;

import com.google.android.gms.internal.measurement.A1_2;

import java.nio.charset.CharsetDecoder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DecodeContinuation extends ContinuationImpl {
    public CharsetDecoder decoder;
    public Object result;
    public int label;

    public DecodeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return A1_2.k(null, null, this);
    }
}
