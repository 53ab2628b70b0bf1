/*
 * Tracks whether the app is in the foreground, using activity lifecycle and memory-trim callbacks,
 * and reports each change to listeners. The constructor registers for callbacks when given an
 * Application. It also sets the starting state by looking for a running process at importance 100
 * that lists this package. onActivityStarted and onActivityResumed switch to foreground;
 * onTrimMemory at level 20 and notifyBackground switch to background. Each switch copies the
 * listener list and passes a kind 0 CallbackRunnable to eventSink.l0. Every callback is
 * synchronized on the tracker, so the shared fields change under one lock.
 */
package app.lifecycle2;

import app.cache.ValueUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import app.scheduler.TaskScheduler;

import appstate.AppStateObserver;

import callbacks.ActivityResumedTask;

import com.google.android.gms.internal.measurement.z0_2;
import com.lansano.otpublishers.headless.gpp.b_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, AppStateObserver {
    /**
     * A synchronized list. Callbacks read it only through ValueUtils.copyListSynchronized and
     * dispatch the copy, so listeners run on a snapshot.
     */
    public final List listeners;
    public final z0_2 eventSink;
    /**
     * The activity last recorded by start, resume or pause. It is cleared on stop, and is held
     * weakly so the tracker does not keep the activity alive.
     */
    public WeakReference resumedActivity;
    /**
     * Declared volatile, so a read outside the synchronized methods sees the latest write.
     */
    public volatile boolean foreground;
    public final TaskScheduler idleTimer;

    public ForegroundTracker(Context context, z0_2 eventSink) {
        this.listeners = Collections.synchronizedList(new ArrayList());
        this.foreground = false;
        this.resumedActivity = null;
        this.eventSink = eventSink;
        this.idleTimer = eventSink.E(new b_2(this));
        // Only an Application context gets callbacks. With any other context, the state changes
        // only through notifyBackground after construction.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
            context.registerComponentCallbacks(this);
        }

        // Any failure here, including an exception from the system service, falls through the
        // catch to foreground = true.
        try {
            String packageName = context.getPackageName();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null && packageName != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                // A null or empty process list skips the search, so the tracker starts in the
                // foreground.
                if (processes != null && processes.size() != 0) {
                    // Breaking out of this block means a match. Finishing the loop reaches the
                    // return instead and leaves foreground false.
                    label14:
                    {
                        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processes) {
                            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND, so only
                            // foreground processes are examined.
                            if (runningAppProcessInfo != null && runningAppProcessInfo.importance == 100) {
                                String[] pkgList = runningAppProcessInfo.pkgList;
                                // A foreground process with no package list counts as a match.
                                if (pkgList == null) {
                                    break label14;
                                }

                                for (String pkg : pkgList) {
                                    if (packageName.equals(pkg)) {
                                        break label14;
                                    }
                                }
                            }
                        }
                        // No foreground process of this package: stay in background
                        return;
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        // Reached on a package match, on missing process data, or on any exception.
        this.foreground = true;
    }

    @Override
    public final synchronized void onActivityPaused(Activity activity) {
        // Records the activity only when none is recorded, so pausing does not replace the current
        // one.
        if (this.resumedActivity == null) {
            this.resumedActivity = new WeakReference(activity);
        }

    }

    @Override
    public final synchronized void onActivityStopped(Activity activity) {
        boolean wasForeground = this.foreground;
        WeakReference weak = this.resumedActivity;
        // Only stopping the recorded activity while in the foreground starts the idle timer. The
        // reference is cleared in every case.
        if (wasForeground && weak != null) {
            Activity current = (Activity) weak.get();
            if (current != null && current.equals(activity)) {
                this.idleTimer.start();
                // The 3000 ms delay comes after start(), in that order.
                this.idleTimer.schedule(3000L);
            }
        }

        this.resumedActivity = null;
    }

    @Override
    public final synchronized void onActivityResumed(Activity activity) {
        // Like pause, resume keeps an already recorded activity.
        if (this.resumedActivity == null) {
            this.resumedActivity = new WeakReference(activity);
        }

        // The timer is started on every resume, whether or not the state changes.
        this.idleTimer.start();
        if (!this.foreground) {
            this.foreground = true;
            // Snapshot taken under the tracker lock; the callback runs later via eventSink.l0.
            ArrayList listeners = ValueUtils.copyListSynchronized(this.listeners);
            if (!listeners.isEmpty()) {
                CallbackRunnable cb = new CallbackRunnable(listeners, true, 0);
                this.eventSink.l0(cb);
            }
        }

        // A second snapshot is taken for the resumed-activity notice. That notice goes out on
        // every resume, not only on transitions.
        ArrayList listeners = ValueUtils.copyListSynchronized(this.listeners);
        if (!listeners.isEmpty()) {
            ActivityResumedTask command = new ActivityResumedTask(listeners, activity);
            this.eventSink.l0(command);
        }

    }

    @Override
    public final synchronized void onTrimMemory(int level) {
        boolean wasForeground = this.foreground;
        // 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, so only UI-hidden trims move the
        // tracker to the background; other levels are ignored.
        if (wasForeground && level == 20) {
            this.idleTimer.start();
            if (this.foreground) {
                this.foreground = false;
                ArrayList listeners = ValueUtils.copyListSynchronized(this.listeners);
                if (!listeners.isEmpty()) {
                    CallbackRunnable cb = new CallbackRunnable(listeners, false, 0);
                    this.eventSink.l0(cb);
                }
            }

        }
    }

    @Override
    public final synchronized void notifyBackground() {
        boolean wasForeground = this.foreground;
        // Calling this while already in the background does nothing and notifies no one.
        if (wasForeground) {
            this.foreground = false;
            ArrayList listeners = ValueUtils.copyListSynchronized(this.listeners);
            if (!listeners.isEmpty()) {
                CallbackRunnable cb = new CallbackRunnable(listeners, false, 0);
                this.eventSink.l0(cb);
            }
        }

    }

    @Override
    public final synchronized void onActivityStarted(Activity activity) {
        // Unlike pause and resume, start always replaces the recorded activity.
        this.resumedActivity = new WeakReference(activity);
        this.idleTimer.start();
        if (!this.foreground) {
            this.foreground = true;
            ArrayList listeners = ValueUtils.copyListSynchronized(this.listeners);
            if (!listeners.isEmpty()) {
                CallbackRunnable cb = new CallbackRunnable(listeners, true, 0);
                this.eventSink.l0(cb);
            }
        }

    }

    /**
     * Required by the callback interfaces; these events do not affect the state.
     */
    @Override
    public final synchronized void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final synchronized void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final synchronized void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public final synchronized void onLowMemory() {
    }
}
