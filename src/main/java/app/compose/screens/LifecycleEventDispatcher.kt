/*
 * Routes lifecycle events from one observer class to one of several behaviors chosen by the
 * integer kind, casting target to the type that behavior expects. Kind 0 restarts the view model's
 * update collection on each ON_START. Kind 1 forwards the event's target state to a holder, and
 * kind 2 keeps a started flag. Kind 3 flushes on ON_STOP, and kinds 4 and 5 clear focus on three
 * fields at ON_RESUME. Any other kind pushes the host's new state to every back stack entry, so
 * target must match the type each branch casts to.
 */
package app.compose.screens

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.backstack.StackEntry
import app.flow.ContentUpdateLambda
import app.flow.FlowCollector2
import app.lifecycle.LifecycleStateHolder
import app.navigation.BackStackHost
import app.flow.PreviewFlow
import app.savedstate.SavedStateAttacher
import app.ui.util.UiUtils
import app.util2.ListUtils
import com.lansano.otpublishers.headless.UI.TVUI.fragments.C
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.p_2

/** Generic lifecycle dispatcher: type-specific behavior selected by [kind]. */
class LifecycleEventDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : androidx.lifecycle.LifecycleEventObserver {
    override fun onStateChanged(
        source: androidx.lifecycle.LifecycleOwner,
        event: androidx.lifecycle.Lifecycle.Event,
    ) {
        when (kind) {
            0 -> {
                if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
                    val vm = target as VodPlayerViewModel
                    // The old job is handed over before vm.updatesJob is overwritten below, after
                    // which this branch can no longer reach it.
                    UiUtils.cancelIfActive(vm.updatesJob)
                    // The collection is launched in viewModelScope rather than in a lifecycle
                    // scope, so its lifetime follows the view model's scope and not this
                    // observer's owner.
                    vm.updatesJob =
                        FlowCollector2.launchIn(
                            ContentUpdateLambda(
                                PreviewFlow(FlowCollector2.from(vm.repository.updates()), 5),
                                EnabledCollector(vm, null),
                                5,
                            ),
                            vm.viewModelScope,
                        )
                }
            }

            1 -> {
                val holder = target as LifecycleStateHolder
                // targetState is the state reached after the event, for example ON_START gives
                // STARTED and ON_STOP gives CREATED, and it is stored before dispatchState runs.
                holder.state = event.targetState
                holder.dispatchState()
            }

            2 -> {
                val sc = target as SavedStateAttacher
                // Only start and stop flip the flag, so ON_RESUME and ON_PAUSE leave isStarted as
                // it was, true after a start.
                when (event) {
                    androidx.lifecycle.Lifecycle.Event.ON_START -> {
                        sc.isStarted = true
                    }

                    androidx.lifecycle.Lifecycle.Event.ON_STOP -> {
                        sc.isStarted = false
                    }

                    else -> {}
                }
            }

            3 -> {
                val tracker = target as AnalyticsTracker
                if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
                    tracker.flush()
                }
            }

            4 -> {
                // In this branch and the next, the cast runs on every event before the ON_RESUME
                // check, so a target of another type fails even on events that are otherwise
                // ignored.
                val fragment = target as C
                if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
                    fragment.q.clearFocus()
                    fragment.p.clearFocus()
                    fragment.o.clearFocus()
                }
            }

            5 -> {
                val fragment = target as p_2
                if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
                    fragment.o.clearFocus()
                    fragment.n.clearFocus()
                    fragment.m.clearFocus()
                }
            }

            else -> {
                val targetState = event.targetState
                val host = target as BackStackHost
                host.hostLifecycleState = targetState
                // With no graph, only hostLifecycleState is recorded and the entries keep their
                // previous state.
                if (host.graph != null) {
                    for (entry in ListUtils.toArrayList(host.backStack)) {
                        val controller = entry.lifecycleController
                        val entryState = event.targetState
                        val owner = controller.owner as StackEntry
                        owner.hostState = entryState
                        // Both the owning StackEntry and its controller get the new host state
                        // before updateState runs, so the update sees the value from this event.
                        controller.hostState = event.targetState
                        controller.updateState()
                    }
                }
            }
        }
    }
}
