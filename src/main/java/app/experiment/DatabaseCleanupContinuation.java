/*
 * Keeps what a suspended call to cleaner.clean needs when it resumes: the value it was resumed
 * with, in result, and a label word that records where to continue.
 */
package app.experiment;

import app.coroutines2.ContinuationImpl;

public final class DatabaseCleanupContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DatabaseCleaner cleaner;

    public DatabaseCleanupContinuation(DatabaseCleaner databaseCleaner, ContinuationImpl continuation) {
        super(continuation);
        this.cleaner = databaseCleaner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the high bit to mark this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Re-enters clean with this object as its continuation and null for the other two
        // arguments.
        return this.cleaner.clean(this, null, null);
    }
}
