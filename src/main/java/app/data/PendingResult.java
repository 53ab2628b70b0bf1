/*
 * Future whose value is set once by complete or ended by cancel. All state is guarded by the
 * object's own monitor. Both of those methods call notifyAll, which wakes threads blocked in get.
 * Callbacks registered through addCallback are wrapped as ResultHandlers in doneListeners:
 * complete runs them, and cancel cancels them. isDone is true after either completion or
 * cancellation.
 */
package app.data;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class PendingResult implements PlaybackProgress, Future {
    /**
     * Cleared by cancel. While it is false, addCallback registers nothing and ResultHandler skips
     * delivery.
     */
    public boolean accepting = true;

    /**
     * Cancelled together with this result. On completion they are dropped without being called.
     */
    public final ArrayList cancelListeners = new ArrayList();
    public final ArrayList doneListeners = new ArrayList();
    public boolean done;
    public boolean cancelled;

    /**
     * Stays null until complete sets it.
     */
    public Object result;


    @Override
    public final Object get() throws InterruptedException {
        Object result;
        synchronized (this) {
            if (!isDone()) {
                // Waits until completed or cancelled, re-checking after every wakeup.
                while (!isDone()) {
                    wait();
                }
                // A cancel that arrives while this thread is waiting ends in CancellationException
                // rather than a value.
                if (isCancelled()) {
                    throw new CancellationException();
                }
                result = this.result;
            } else {
                result = this.result;
            }
        }
        return result;
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException {
        Object obj;
        synchronized (this) {
            if (!isDone()) {
                // One timed wait with no loop. After the timeout or any wakeup it returns the
                // current result, which is null if nothing has completed, and it never throws for
                // cancellation. A timeout that converts to 0 ms, such as 500 microseconds, waits
                // with no limit, as Object.wait(0) does.
                wait(timeUnit.toMillis(timeout));
                obj = this.result;
            } else {
                obj = this.result;
            }
        }
        return obj;
    }

    public final void addCallback(FormCallbacks formCallbacks) {
        ResultHandler resultHandler;
        // Looper of the calling thread, read before locking. It is null on a thread without a
        // looper.
        Looper looper = Looper.myLooper();
        synchronized (this) {
            if (!isCancelled() && this.accepting) {
                resultHandler = new ResultHandler(this, looper, formCallbacks);
                // The result is already there, so the handler runs at once, still holding this
                // lock.
                if (isDone()) {
                    resultHandler.run();
                }
                this.doneListeners.add(resultHandler);
            }
        }
    }

    @Override
    public final boolean cancel(boolean z) {
        synchronized (this) {
            if (isCancelled()) {
                return true;
            }
            // Set before the completion check, so even a cancel that returns false blocks later
            // callbacks.
            this.accepting = false;
            Iterator it = this.doneListeners.iterator();
            while (it.hasNext()) {
                ((PlaybackProgress) it.next()).cancel(z);
            }
            this.doneListeners.clear();
            // A completed result cannot be cancelled, although its done listeners were already
            // cancelled and cleared above.
            if (isDone()) {
                return false;
            }
            this.cancelled = true;
            notifyAll();
            Iterator it2 = this.cancelListeners.iterator();
            while (it2.hasNext()) {
                ((PlaybackProgress) it2.next()).cancel(z);
            }
            this.cancelListeners.clear();
            return true;
        }
    }

    public final void complete(Object result) {
        synchronized (this) {
            // The first completion wins. Later calls, and calls after a cancel, change nothing.
            if (isDone()) {
                return;
            }
            this.result = result;
            this.done = true;
            this.cancelListeners.clear();
            notifyAll();
            Iterator it = this.doneListeners.iterator();
            while (it.hasNext()) {
                ((BorderContent) it.next()).run();
            }
            this.doneListeners.clear();
        }
    }

    @Override
    public final boolean isCancelled() {
        boolean z;
        synchronized (this) {
            z = this.cancelled;
        }
        return z;
    }

    @Override
    public final boolean isDone() {
        boolean z;
        synchronized (this) {
            z = this.cancelled || this.done;
        }
        return z;
    }
}
