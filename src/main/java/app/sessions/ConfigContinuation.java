package app.sessions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for Logger2.update. On resume, update is re-entered with null as its first
 * argument; only result and label are kept.
 */
public final class ConfigContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Logger2 owner;

    public ConfigContinuation(Logger2 logger2, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = logger2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells the suspending method that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.update(null, this);
    }
}
