/*
 * Lets one Runnable carry either of two deferred jobs, picked by its constructor and recorded in
 * kind. The untyped target and payload swap roles per job, and flag means "dismiss when done" for
 * one and "already delivered" for the other, so run() casts them by kind.
 */
package app.lifecycle

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.behavior.SwipeDismissBehavior

// Kind 0 keeps a swiped view settling and reports the dismissal once it stops;
// any other kind hands a single event to a lifecycle registry, at most once.
class DeferredEventTask : Runnable {
    @JvmField
    val kind: Int

    @JvmField
    var flag: Boolean = false

    @JvmField
    val target: Any

    @JvmField
    val payload: Any

    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
        kind = 1
        flag = false
        target = registry
        payload = event
    }

    constructor(swipeDismissBehavior: SwipeDismissBehavior<*>, view: View, dismiss: Boolean) {
        kind = 0
        payload = swipeDismissBehavior
        target = view
        flag = dismiss
    }

    override fun run() {
        when (kind) {
            0 -> {
                val swipeDismissBehavior = payload as SwipeDismissBehavior<*>
                val viewDragHelper = swipeDismissBehavior.a
                val view = target as View
                // While f() on a non-null a returns true, this same task reposts itself for the
                // next animation frame.
                if (viewDragHelper != null && viewDragHelper.f()) {
                    ViewCompat.postOnAnimation(view, this)
                } else if (flag) {
                    swipeDismissBehavior.b?.onDismiss(view)
                }
            }
            else -> if (!flag) {
                (target as LifecycleRegistry).handleLifecycleEvent(payload as Lifecycle.Event)
                // Set after delivery so running this task again does nothing.
                flag = true
            }
        }
    }
}
