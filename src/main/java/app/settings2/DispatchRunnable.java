/*
 * Runs one of sixteen unrelated deferred actions against a single target object, choosing the
 * action by the kind stored at construction. run switches on kind and casts target to the type
 * that branch expects, so the pair given to the constructor must match or run throws
 * ClassCastException. The actions include recording a view position, releasing a latch, rebuilding
 * a panel menu, and an auto-scroll loop that reposts itself each animation frame. Others deliver a
 * result or error to listeners, expire a stored app set ID and start a pair of tasks, and any kind
 * outside 0 to 14 refreshes a TextView.
 */
package app.settings2;

import Gi.g_2;

import M8.q_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Messenger;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.a0_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import jj.e_2;

import l.H;
import l.v_2;

import p.k_2;

import q.j0_2;

import r4.j_2;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run; values 0 to 14 have their own case, and every other value,
     * negatives included, falls to the TextView branch.
     */
    public final int kind;
    /**
     * The object the chosen action works on; its runtime type must be the one the matching case
     * casts to.
     */
    public final Object target;

    /**
     * Each branch completes in a single pass except kind 8, which posts this same instance again
     * while scrolling continues.
     */
    @Override
    public final void run() {
        boolean con;
        String stringValue;
        switch (this.kind) {
            case 0:
                ContentUpdateLambda contentUpdateLambda = (ContentUpdateLambda) this.target;
                contentUpdateLambda.lastY = contentUpdateLambda.view.getY();
                return;
            case 1:
                ((CountDownLatch) ((e_2) this.target).d.b).countDown();
                return;
            case 2:
                k5.p_2 stateUpdateLambda = (k5.p_2) this.target;
                k5.b_2 contentUpdateLambda2 = (k5.b_2) stateUpdateLambda.c;
                contentUpdateLambda2.l(0);
                k5.e_2 accountCreatedCollector = k5.y.j;
                contentUpdateLambda2.q(24, 6, accountCreatedCollector);
                stateUpdateLambda.a(accountCreatedCollector);
                return;
            case 3:
                H showMoreClickAction = (H) this.target;
                v_2 logger2 = showMoreClickAction.b;
                Menu menu = showMoreClickAction.x();
                // Only a menu of type k_2 gets the w and v calls around the rebuild; any other
                // Menu is rebuilt without them.
                k_2 loadViewModelCollector = menu instanceof k_2 ? (k_2) menu : null;
                if (loadViewModelCollector != null) {
                    loadViewModelCollector.w();
                }
                try {
                    menu.clear();
                    // onPreparePanel runs only when onCreatePanelMenu returned true; if either
                    // returns false the menu is cleared again so no half-built menu remains.
                    if (!logger2.onCreatePanelMenu(0, menu) || !logger2.onPreparePanel(0, null, menu)) {
                        menu.clear();
                        return;
                    }
                    return;
                } finally {
                    if (loadViewModelCollector != null) {
                        loadViewModelCollector.v();
                    }
                }
            case 4:
                View view = ((TextInputLayout) this.target).c.g;
                // The click is performed on the inner view, then its drawables jump straight to
                // their current state instead of animating.
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            case 5:
                p2.k_2 borderedBoxContent = (p2.k_2) this.target;
                // Removes the entry for this Messenger's binder from g.e.
                borderedBoxContent.g.e.remove(((Messenger) borderedBoxContent.e.b).getBinder());
                return;
            case 6:
                j0_2 drawableView = (j0_2) this.target;
                // Clearing l before drawableStateChanged lets the view recompute its drawable
                // state without that value.
                drawableView.l = null;
                drawableView.drawableStateChanged();
                return;
            case 7:
                ((Toolbar) this.target).v();
                return;
            case 8:
                q0.e_2 accountCreatedCollector2 = (q0.e_2) this.target;
                // o marks the scroll loop as running; once it is false, this runnable returns
                // without posting itself again.
                if (accountCreatedCollector2.o) {
                    boolean restart = accountCreatedCollector2.m;
                    q0.a_2 formCallbacks = accountCreatedCollector2.a;
                    // m requests a restart: e and f are set to the current time, g to -1 and h to
                    // 0.5, so the next step is measured from a fresh clock.
                    if (restart) {
                        accountCreatedCollector2.m = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        formCallbacks.e = currentAnimationTimeMillis;
                        formCallbacks.g = -1L;
                        formCallbacks.f = currentAnimationTimeMillis;
                        formCallbacks.h = 0.5f;
                    }
                    // Scrolling continues only while e() returns true and the stop time g + i has
                    // not passed; while g is -1 the time test does not apply.
                    if (!(formCallbacks.g > 0 && AnimationUtils.currentAnimationTimeMillis() > formCallbacks.g + formCallbacks.i) ? accountCreatedCollector2.e() : false) {
                        boolean cancelTouch = accountCreatedCollector2.n;
                        View view2 = accountCreatedCollector2.c;
                        // n asks for a single cancel event: an ACTION_CANCEL (action 3) at the
                        // current uptime is sent to the view and then recycled.
                        if (cancelTouch) {
                            accountCreatedCollector2.n = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            view2.onTouchEvent(event);
                            event.recycle();
                        }
                        // f is zero only when no start time was recorded, and then the exception
                        // below is thrown instead of scrolling.
                        if (formCallbacks.f != 0) {
                            long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                            float interpolated = formCallbacks.a(currentAnimationTimeMillis2);
                            long elapsed = currentAnimationTimeMillis2 - formCallbacks.f;
                            formCallbacks.f = currentAnimationTimeMillis2;
                            // The step is elapsed × 4x(1 − x) × d, where x is what a returns; for
                            // x = 0.5, elapsed 16 ms and d = 2 this gives 16 × 1.0 × 2 = 32
                            // pixels, and at x = 0 or 1 the step is 0.
                            int delta = (int) (elapsed * (interpolated * 4.0f + -4.0f * interpolated * interpolated) * formCallbacks.d);
                            accountCreatedCollector2.q.scrollListBy(delta);
                            WeakHashMap weakHashMap = a0_2.a;
                            // Posting itself for the next animation frame keeps the loop going,
                            // with every check above repeated each frame.
                            view2.postOnAnimation(this);
                            return;
                        }
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    // When the checks fail, the running flag is cleared and the loop stops.
                    accountCreatedCollector2.o = false;
                    return;
                }
                return;
            case 9:
                // Nothing is delivered while d is null.
                if (((r4.l_2) this.target).d != null) {
                    r4.k_2 borderedBoxContent2 = ((r4.l_2) this.target).d;
                    Object value = borderedBoxContent2.a;
                    // A null a means b, a Throwable, goes to the listeners in the target's b list
                    // instead of a value.
                    if (value == null) {
                        Throwable exception = borderedBoxContent2.b;
                        r4.l_2 borderContent2 = (r4.l_2) this.target;
                        synchronized (borderContent2) {
                            // Listeners are called over a copy, so one that adds or removes
                            // listeners during its callback does not disturb the loop; with no
                            // failure listeners the error is only logged.
                            ArrayList arrayList = new ArrayList(borderContent2.b);
                            if (arrayList.isEmpty()) {
                                D4.b_2.b("Lottie encountered an error but no failure listener was added:", exception);
                                return;
                            }
                            Iterator failureIterator = arrayList.iterator();
                            while (failureIterator.hasNext()) {
                                ((j_2) failureIterator.next()).onResult(exception);
                            }
                            return;
                        }
                    }
                    r4.l_2 borderContent = (r4.l_2) this.target;
                    synchronized (borderContent) {
                        // The value goes to the listeners in the target's a list, also iterated
                        // over a copy under the same lock.
                        Iterator successIterator = new ArrayList(borderContent.a).iterator();
                        while (successIterator.hasNext()) {
                            ((j_2) successIterator.next()).onResult(value);
                        }
                    }
                    return;
                } else {
                    return;
                }
            case 10:
                ((u0.d_2) this.target).n(0);
                return;
            case 11:
                u8.e_2 taggedDispatcher = (u8.e_2) this.target;
                Context context = (Context) taggedDispatcher.b;
                SharedPreferences appSetPreferences = u8.e_2.Y0(context);
                long expiry = appSetPreferences.getLong("app_set_id_last_used_time", -1);
                // The app set ID expires 390 days after it was last used.
                if (expiry == -1) {
                    expiry = -1;
                } else {
                    expiry += 33696000000L;
                }
                // A stored time of -1 is kept as -1 and never expires; otherwise 390 × 86,400,000
                // = 33,696,000,000 ms is added, and both keys are removed once the current time
                // passes the result.
                if (expiry != -1 && System.currentTimeMillis() > expiry) {
                    Context context2 = (Context) taggedDispatcher.b;
                    SharedPreferences appSetPreferences2 = u8.e_2.Y0(context2);
                    // commit returns false on failure; each removal is checked on its own, and a
                    // failure only logs without stopping the other removal.
                    if (!appSetPreferences2.edit().remove("app_set_id").commit()) {
                        String packageName = String.valueOf(context2.getPackageName());
                        if (packageName.length() != 0) {
                            stringValue = "Failed to clear app set ID generated for App ".concat(packageName);
                        } else {
                            stringValue = new String("Failed to clear app set ID generated for App ");
                        }
                        Log.e("AppSet", stringValue);
                    }
                    if (!context2.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String packageName2 = String.valueOf(context2.getPackageName());
                        if (packageName2.length() != 0) {
                            stringValue = "Failed to clear app set ID last used time for App ".concat(packageName2);
                        } else {
                            stringValue = new String("Failed to clear app set ID last used time for App ");
                        }
                        Log.e("AppSet", stringValue);
                    }
                }
                return;
            case 12:
                ua.k_2 borderedBoxContent3 = (ua.k_2) this.target;
                synchronized (borderedBoxContent3) {
                    // Checking a() and setting b happen within one hold of the target's lock; the
                    // inner synchronized re-enters the same monitor.
                    con = borderedBoxContent3.a();
                    if (con) {
                        synchronized (borderedBoxContent3) {
                            borderedBoxContent3.b = true;
                        }
                    }
                }
                if (con) {
                    ua.l_2 metadata = borderedBoxContent3.q.c();
                    // While the current time is before metadata.b, h() is called and no tasks are
                    // started.
                    if (new Date(System.currentTimeMillis()).before(metadata.b)) {
                        borderedBoxContent3.h();
                        return;
                    }
                    Task[] taskArr = new Task[1];
                    ma.c_2 beaconDurationFlagUpdater = (ma.c_2) borderedBoxContent3.k;
                    q_2 firstTask = beaconDurationFlagUpdater.d();
                    q_2 secondTask = beaconDurationFlagUpdater.c();
                    // d() and c() are started and combined with Tasks.f, and a continuation built
                    // from both tasks is attached with h as its first argument; a second
                    // continuation on that combined task is attached below, also given h.
                    Task combinedTask = Tasks.f(firstTask, secondTask).i(borderedBoxContent3.h, new L7.a_2(borderedBoxContent3, firstTask, secondTask, 19));
                    taskArr[0] = combinedTask;
                    Tasks.f(taskArr).h(borderedBoxContent3.h, new sa.d_2(borderedBoxContent3, combinedTask, 6));
                    return;
                }
                return;
            case 13:
                ((g_2) this.target).g();
                return;
            case 14:
                wo.d_2.a((vo.l_2) this.target);
                return;
            default:
                TextView textView = (TextView) this.target;
                // Setting the text to what the TextView already holds makes it process the same
                // text again.
                textView.setText(textView.getText());
                return;
        }
    }

    /**
     * The object and kind are stored as given; nothing checks that they belong together.
     */
    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Fixes kind to 1 and keeps only the first argument; the other two are not stored.
     */
    public DispatchRunnable(e_2 accountCreatedCollector, A7.b_2 contentUpdateLambda, V9.a_2 subtitleDecoderFactory) {
        this.kind = 1;
        this.target = accountCreatedCollector;
    }
}
