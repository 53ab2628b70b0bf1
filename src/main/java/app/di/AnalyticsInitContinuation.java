/*
 * Holds the suspended state of ApplicationInitializer.initializeAnalytics so that it can resume.
 * invokeSuspend stores the resumed result and sets the sign bit of labelBits. It then re-enters
 * initializeAnalytics with this continuation.
 */
package app.di;

import android.app.Application;

import app.coroutines2.ContinuationImpl;
import app.init.ApplicationInitializer;

public final class AnalyticsInitContinuation extends ContinuationImpl {
    public Application application;
    public Object result;
    public int labelBits;
    public final ApplicationInitializer initializer;

    public AnalyticsInitContinuation(ApplicationInitializer initializer, ContinuationImpl completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= 0x80000000;
        return ApplicationInitializer.initializeAnalytics(this.initializer, null, this);
    }
}
