/*
 * Runs a job through a small state machine kept in `state` and guarded by stateLock. start() is
 * accepted from states 1–4: it resets, sets 5 and posts DispatchRunnable type 0. schedule is
 * accepted only from 1 or 5: a delay of zero or less sets 3 and posts DispatchRunnable type 1 at
 * once, while a positive delay sets 2 and posts delayedRunnable after it. reset() puts the state
 * back to 1, drops every posted runnable and cancels pendingFuture. Every post is wrapped in x_2
 * together with the dispatcher and code 18.
 */
package app.scheduler;

import android.os.Handler;

import com.google.android.gms.internal.measurement.z0_2;
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.x_2;
import com.lansano.otpublishers.headless.gpp.b_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class TaskScheduler {
    public final x_2 delayedRunnable;
    public final ExecutorService executor;
    public final z0_2 dispatcher;
    public final b_2 gppModel;
    public final Object futureLock = new Object();
    public final AnnouncementDimensions listener;
    public final Handler mainHandler;
    /**
     * Cancelled and cleared only by reset().
     */
    public Future pendingFuture = null;
    public final x_2 resetRunnable;
    public final x_2 stopRunnable;
    public final Object stateLock = new Object();
    public final ThreadPolicy threadPolicy;
    public volatile int state = 1;
    public final Handler workerHandler;

    public TaskScheduler(Handler handler, Handler handler2, ExecutorService executorService, ThreadPolicy threadPolicy2, z0_2 dispatcher2, b_2 gppStringHandler, AnnouncementDimensions announcementDimensions) {
        this.mainHandler = handler;
        this.workerHandler = handler2;
        this.executor = executorService;
        this.threadPolicy = threadPolicy2;
        this.dispatcher = dispatcher2;
        this.gppModel = gppStringHandler;
        this.listener = announcementDimensions;
        // The three wrapped TaskRunnables (types 2, 1 and 0) are built once. This matters because
        // removeCallbacks matches by reference, and reset can only pull them off the handlers if
        // these exact objects were posted.
        TaskRunnable taskRunnable = new TaskRunnable(this, 2);
        // Throws NullPointerException here if no dispatcher was given, before any runnable is
        // built.
        dispatcher2.getClass();
        this.resetRunnable = new x_2(dispatcher2, taskRunnable, 18);
        TaskRunnable taskRunnable2 = new TaskRunnable(this, 1);
        this.delayedRunnable = new x_2(dispatcher2, taskRunnable2, 18);
        TaskRunnable taskRunnable3 = new TaskRunnable(this, 0);
        this.stopRunnable = new x_2(dispatcher2, taskRunnable3, 18);
    }

    public final void start() {
        boolean z;
        synchronized (this.stateLock) {
            // stateLock is reentrant, so these nested blocks on the same lock cannot deadlock.
            synchronized (this.stateLock) {
                if (this.state == 1) {
                    z = true;
                } else {
                    z = false;
                }
            }
            if (!z) {
                synchronized (this.stateLock) {
                    if (this.state == 2) {
                        z = true;
                    }
                }
                // Example: a second start() while in state 5 fails every test and returns, so it
                // is ignored. A start() while in state 2 passes and cancels the delayed post
                // through reset.
                if (!z && !isStopped() && !isPaused()) {
                    return;
                }
            }
            // reset sets the state to 1 and this line sets it to 5, both under the lock, so no
            // other thread can see the intermediate 1.
            reset();
            this.state = 5;
        }
        // The dispatch is posted outside the lock, after the state is already 5.
        DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 0);
        z0_2 dispatcher = this.dispatcher;
        dispatcher.getClass();
        this.mainHandler.post(new x_2(dispatcher, dispatchRunnable, 18));
    }

    public final void reset() {
        synchronized (this.stateLock) {
            this.state = 1;
            b_2 gppStringHandler = this.gppModel;
            synchronized (gppStringHandler) {
                gppStringHandler.d = null;
            }
            this.mainHandler.removeCallbacks(this.delayedRunnable);
            this.mainHandler.removeCallbacks(this.stopRunnable);
            this.mainHandler.removeCallbacks(this.resetRunnable);
            // removeCallbacks does nothing when the runnable is not queued, so removing
            // resetRunnable from both handlers is harmless either way.
            this.workerHandler.removeCallbacks(this.resetRunnable);
            Future future = this.pendingFuture;
            if (future != null) {
                // cancel(false) does not interrupt a job that is already running; it only stops
                // one that has not started.
                future.cancel(false);
                this.pendingFuture = null;
            }
        }
    }

    public final boolean isPaused() {
        boolean z;
        synchronized (this.stateLock) {
            if (this.state == 4) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    public final boolean isStopped() {
        boolean z;
        synchronized (this.stateLock) {
            if (this.state == 3) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    /**
     * Example: schedule(0) from state 1 sets 3 and posts DispatchRunnable type 1 immediately.
     * schedule(500) from state 5 sets 2 and posts delayedRunnable after 500 ms. Any call made
     * while in state 2, 3 or 4 does nothing.
     */
    public final void schedule(long delay) {
        boolean z;
        synchronized (this.stateLock) {
            synchronized (this.stateLock) {
                if (this.state == 1) {
                    z = true;
                } else {
                    z = false;
                }
            }
            if (!z) {
                synchronized (this.stateLock) {
                    if (this.state == 5) {
                        z = true;
                    }
                }
            }
            if (z) {
                b_2 gppStringHandler = this.gppModel;
                synchronized (gppStringHandler) {
                    gppStringHandler.d = null;
                }
                // Negative delays are handled the same as zero.
                if (delay <= 0) {
                    this.state = 3;
                    DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 1);
                    z0_2 dispatcher = this.dispatcher;
                    dispatcher.getClass();
                    this.mainHandler.post(new x_2(dispatcher, dispatchRunnable, 18));
                } else {
                    this.state = 2;
                    this.mainHandler.postDelayed(this.delayedRunnable, delay);
                }
            }
        }
    }
}
