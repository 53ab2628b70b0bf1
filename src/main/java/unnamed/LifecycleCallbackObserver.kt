/*
 * Reacts to events from the lifecycle it observes; kind picks which events matter and how target
 * and callback are cast. Kinds 0, 1, 2 and 3 run callbacks on resume, pause or start, kind 4 acts
 * on destroy, and any other kind acts on create. Casts happen per event, so slots that do not
 * match the kind fail only when a matching event arrives.
 */
package unnamed

import activity.CardFlipEffect
import activity.HostActivity
import android.content.Context
import android.os.PowerManager
import androidx.compose.runtime.State
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import notifications.NotificationsHolder
import app.player.PlayerManager

// One observer type for several lifecycle hooks; kind selects the behaviour.
class LifecycleCallbackObserver : LifecycleEventObserver {

    val kind: Int
    val target: Any?
    val callback: Any?

    constructor(target: Context?, callback: (() -> Unit)?) {
        // The Context/callback constructor always selects kind 1, the screen-off-on-pause
        // behaviour.
        this.kind = 1
        this.target = target
        this.callback = callback
    }

    /**
     * Argument order is callback then target, the reverse of the kind 1 constructor.
     */
    constructor(callback: Any?, target: Any?, kind: Int) {
        this.kind = kind
        this.callback = callback
        this.target = target
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (this.kind) {
            0 -> {
                // Both slots are lambdas here: callback runs on ON_RESUME, target on ON_PAUSE;
                // other events are ignored.
                if (event == Lifecycle.Event.ON_RESUME) {
                    (this.callback as () -> Unit).invoke()
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    (this.target as () -> Unit).invoke()
                }
            }
            1 -> {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    // "power" is the power service name; the callback runs only for pauses that
                    // happen while the device is not interactive.
                    val pm = (this.target as Context).getSystemService("power") as PowerManager
                    if (!pm.isInteractive) {
                        (this.callback as () -> Unit).invoke()
                    }
                }
            }
            2 -> {
                // The BooleanRef is shared with whoever built this observer and stays false until
                // the first ON_START.
                val firstResume = this.callback as Ref.BooleanRef
                val onResume = this.target as State<() -> Unit>
                if (event == Lifecycle.Event.ON_START) {
                    val pm = PlayerManager.instance
                    // Reading and clearing isTransitioning means one player transition suppresses
                    // exactly one start callback.
                    var transitioning = false
                    if (pm != null) {
                        val wasTransitioning = pm.isTransitioning
                        pm.isTransitioning = false
                        if (wasTransitioning) {
                            transitioning = true
                        }
                    }
                    // First ON_START only sets the flag; later starts call onResume unless a
                    // transition was pending. Example: start, start, transition plus start gives
                    // skip, call, skip.
                    if (!firstResume.element || transitioning) {
                        firstResume.element = true
                    } else {
                        // Reading value at call time runs the latest lambda held in the State.
                        onResume.value.invoke()
                    }
                }
            }
            3 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Checked on every resume, so a change made while the owner was paused is
                    // reported on return.
                    val areNotificationsEnabled = (this.callback as NotificationsHolder).notificationManager.areNotificationsEnabled()
                    (this.target as (Boolean) -> Unit).invoke(areNotificationsEnabled)
                }
            }
            4 -> {
                val listener = this.callback as MenuHostHelper
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Only ON_DESTROY matters: the MenuProvider is passed to the helper's b
                    // method.
                    listener.b(this.target as MenuProvider)
                }
            }
            else -> {
                if (event == Lifecycle.Event.ON_CREATE) {
                    // On ON_CREATE the activity's back dispatcher is handed to the CardFlipEffect.
                    val callback = (this.target as HostActivity).onBackInvokedDispatcher
                    (this.callback as CardFlipEffect).setBackInvokedDispatcher(callback)
                }
            }
        }
    }
}
