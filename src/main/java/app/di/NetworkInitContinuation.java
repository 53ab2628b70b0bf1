/*
 * Holds the suspended state of ApplicationInitializer.initializeNetwork so that it can resume.
 * invokeSuspend stores the resumed result and sets the sign bit of labelBits. It then re-enters
 * initializeNetwork with this continuation.
 */
package app.di;

import android.app.Application;

import app.coroutines2.ContinuationImpl;
import app.init.ApplicationInitializer;

public final class NetworkInitContinuation extends ContinuationImpl {
    public Application application;
    public Object result;
    public int labelBits;
    public final ApplicationInitializer initializer;

    public NetworkInitContinuation(ApplicationInitializer initializer, ContinuationImpl completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= 0x80000000;
        return ApplicationInitializer.initializeNetwork(this.initializer, null, this);
    }
}
