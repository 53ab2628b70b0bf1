/*
 * Runs as a disposable effect. It looks up a fragment by the holder's container id, and if none
 * comes back it creates one from fragmentClass by name, applies the saved state in stateHolder and
 * the arguments, then adds it to the container tagged with the tag's string form. The fragment,
 * whether new or found, goes to the current content lambda. The method returns a CleanupHandle
 * that carries the manager, the fragment, the state holder and the start tracker.
 */
package app.fragment.host

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.navigation.CleanupHandle
import kotlin.jvm.internal.C

class FragmentAdder(val fragmentManager: FragmentManager, val holder: AccountCreatedCollector, val context: Context, val fragmentClass: Class<*>, val contentState: State<(Fragment) -> Unit>, val stateHolder: CaptionEffect, val arguments: Bundle, val tag: Int) : (DisposableEffectScope) -> CleanupHandle {
    override fun invoke(disposableEffectScope: DisposableEffectScope): CleanupHandle {
        val startTracker = C()
        val container = holder.container()
        val containerId = container.id

        val fm = fragmentManager
        // A fragment that is found is reused as it is, so no transaction is built and no saved
        // state or arguments are applied to it.
        var fragment: Fragment? = fm.C(containerId)
        val fragHolder = stateHolder

        if (fragment == null) {
            val factory = fm.J()
            context.classLoader
            val instance = factory.a(fragmentClass.name)
            fragment = instance
            // The cast allows null, so an empty holder gives the new fragment no initial saved
            // state.
            instance.setInitialSavedState(fragHolder.state.value as Fragment.SavedState?)
            instance.arguments = arguments
            val txn = BackStackRecord(fm)
            txn.r = true
            // The Int tag is stored as text, so tag 7 is added under the tag "7".
            txn.b(holder.container(), instance, tag.toString())
            // When the state is already saved, commit without the state check and track the first start
            if (fm.Q()) {
                // This flag is set before the observer is registered, and StartObserver sets it
                // back to false when the fragment starts.
                startTracker.a = true
                instance.lifecycle.a(StartObserver(startTracker, instance))
                if (txn.i) throw IllegalStateException("This transaction is already being added to the back stack")
                txn.j = false
                txn.t.A(txn, true)
            } else {
                txn.k()
            }
        }

        fm.T(holder.container())
        contentState.value.invoke(fragment)

        return CleanupHandle(fm, fragment, fragHolder, startTracker, 1)
    }
}
