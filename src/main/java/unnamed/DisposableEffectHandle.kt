/*
 * On dispose, casts the three untyped slots to the types its kind expects and tears down the
 * matching effect. Kinds 0 to 4 pass the stored observer to the lifecycle's c method and do
 * further cleanup; kind 2 invokes its callback before that call, the others after it. Any other
 * kind marks a back-stack entry's transition complete on the navigator state and removes that
 * entry from a snapshot list. If the stored objects do not match the kind, the ClassCastException
 * surfaces only when dispose runs.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import navhost.ScreenNavigator
import navigation.NavBackStackEntry
import observers.StateLifecycleObserver
import compose3.StopRunner
import screens.CardFaceContent
import app.compose.screens.VodPlayerViewModel
import state.ResourceObserver
import state.TargetStateHolder
import app.ui.util.UiUtils

// One disposable type for several effects; kind selects the cleanup.
class DisposableEffectHandle(
    val owner: Any?,
    val observer: Any?,
    val resource: Any?,
    val kind: Int,
) : DisposableEffectResult {

    override fun dispose() {
        when (this.kind) {
            0 -> {
                (this.owner as LifecycleOwner).lifecycle.c(this.observer as LifecycleCallbackObserver)
                (this.resource as () -> Unit).invoke()
            }
            1 -> {
                (this.owner as Lifecycle).c(this.observer as CardFaceContent)
                val viewModel = this.resource as VodPlayerViewModel
                UiUtils.cancelIfActive(viewModel.pendingJob)
                // Clearing pendingJob after the cancel leaves the view model with no job reference
                // once the effect is disposed.
                viewModel.pendingJob = null
            }
            2 -> {
                (this.resource as State<() -> Unit>).value.invoke()
                (this.owner as LifecycleOwner).lifecycle.c(this.observer as StateLifecycleObserver)
            }
            3 -> {
                (this.owner as LifecycleOwner).lifecycle.c(this.observer as ResourceObserver)
                val ref = this.resource as Ref.ObjectRef<*>
                (ref.element as StopRunner?)?.dispatch()
            }
            4 -> {
                (this.owner as LifecycleOwner?)?.lifecycle?.c(this.observer as CardFaceContent)
                val event = Lifecycle.Event.ON_DESTROY
                val model = this.resource as TargetStateHolder
                // ON_DESTROY's target state is DESTROYED, so the holder is set to DESTROYED before
                // update() is called.
                model.lifecycleState = event.targetState
                model.update()
            }
            else -> {
                (this.owner as ScreenNavigator).state.markTransitionComplete(this.observer as NavBackStackEntry)
                (this.resource as SnapshotStateList<NavBackStackEntry>).remove(this.observer as NavBackStackEntry)
            }
        }
    }
}
