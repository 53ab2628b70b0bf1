/*
 * Resumes a suspended call to v on the held b_2 instance. invokeSuspend records the resumed value,
 * sets the top bit of label, calls v again with this object and wraps any finished result in a
 * Result2.
 */
package app.consent.ui;

import app.common.Result2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.lansano.otpublishers.headless.cmp.ui.mobile.fragments.b_2;

import identity.User;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ConsentFragmentContinuation extends ContinuationImpl {

    public User user;

    public Object result;

    public int label;

    public final b_2 this$0;

    public ConsentFragmentContinuation(b_2 consentManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = consentManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object object = this.this$0.v(this);
        // The COROUTINE_SUSPENDED marker is passed back unwrapped so the caller still sees the
        // suspension; only a real value is boxed.
        return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : new Result2(object);
    }
}
