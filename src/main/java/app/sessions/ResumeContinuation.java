/*
 * Resumption state for CaptionEffect.refresh: each resume records the incoming value, flags label
 * and calls refresh with this continuation; mutex and instance are not set by this class.
 */
package app.sessions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Eo.a_2 mutex;
    public Object result;
    public int label;
    public Object instance;
    public final CaptionEffect owner;

    public ResumeContinuation(CaptionEffect captionEffect, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = captionEffect;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells the suspending method that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
