/*
 * Holds the resumable state of one call to RemoteConfigManager.runInitialSetup; when resumed,
 * invokeSuspend saves the resume value in result, sets the top bit of labelBits and calls
 * runInitialSetup again, passing owner and this same object.
 */
package app.flags;

import java.util.Iterator;

/**
 * Continuation for RemoteConfigManager.runInitialSetup.
 */
public final class SuspendContinuation extends Nm.c_2 {

    public int labelBits;
    public final RemoteConfigManager owner;
    public Object result;
    public Iterator iterator;
    public boolean isInitialized;
    public int index;

    public SuspendContinuation(RemoteConfigManager owner, Nm.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object resumeValue) {
        result = resumeValue;
        // sign bit marks the continuation as resumed
        labelBits |= 0x80000000;
        return RemoteConfigManager.runInitialSetup(owner, this);
    }
}
