/*
 * Serves as the resumption frame for Pipeline.transform and keeps the subject and context across
 * suspension. On resume it records the result and sets label's sign bit to mark re-entry. It then
 * calls transform again with a null first argument and this frame.
 */
package app.pipeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransformContinuation extends ContinuationImpl {
    public Object capturedSubject;
    public Object capturedContext;
    public final Pipeline pipeline;
    public Object result;
    public int label;

    public TransformContinuation(Pipeline pipeline, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.pipeline = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.pipeline.transform(null, this);
    }
}
