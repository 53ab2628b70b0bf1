/*
 * Holds the suspended state of ApplicationInitializer.initializeLogging so that it can resume.
 * invokeSuspend stores the resumed result and sets the sign bit of labelBits. It then re-enters
 * initializeLogging with this continuation.
 */
package app.di;

import app.coroutines2.ContinuationImpl;
import app.init.ApplicationInitializer;

public final class LoggingInitContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final ApplicationInitializer initializer;

    public LoggingInitContinuation(ApplicationInitializer initializer, ContinuationImpl completion) {
        super(completion);
        this.initializer = initializer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= 0x80000000;
        return ApplicationInitializer.initializeLogging(this.initializer, this);
    }
}
