package app.network;

import kotlinx.coroutines.CancellableContinuation;

/** The waiting call's continuation, which an HTTP callback (app.login2.ViafouraLoginCallback) resumes with the call's result. */
public final class ContinuationHolder {
    public final CancellableContinuation continuation;

    public ContinuationHolder(CancellableContinuation continuation) {
        this.continuation = continuation;
    }
}
