/*
 * Serves as the resumption frame for Pipeline.process. On resume it records the result and sets
 * label's sign bit to mark re-entry. It then calls process again with a null first argument and
 * this frame, so process can continue from its saved label.
 */
package app.pipeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public final Pipeline pipeline;
    public Object result;
    public int label;

    public ProcessContinuation(Pipeline pipeline, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.pipeline = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.pipeline.process(null, this);
    }
}
