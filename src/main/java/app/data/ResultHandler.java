/*
 * Ties a PendingResult to a callback and a looper. deliver passes the result to the callback only
 * while the PendingResult still accepts callbacks.
 */
package app.data;

import android.os.Looper;

public final class ResultHandler extends BorderContent {
    public final PendingResult pendingResult;

    public final FormCallbacks callback;

    public ResultHandler(PendingResult pendingResult, Looper looper, FormCallbacks formCallbacks) {
        super(looper);
        this.pendingResult = pendingResult;
        this.callback = formCallbacks;
    }

    @Override // app.data.BorderContent
    public final void deliver() {
        synchronized (this.pendingResult) {
            PendingResult pendingResult = this.pendingResult;
            // Checked under the PendingResult's lock. cancel clears accepting under that same
            // lock, so it cannot interleave with a delivery.
            if (pendingResult.accepting) {
                this.callback.onResult(pendingResult.result);
            }
        }
    }
}
