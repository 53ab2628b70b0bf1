/*
 * Lifecycle observer that sets the shared tracker's flag back to false when the fragment starts,
 * undoing the true that FragmentAdder set before adding the fragment.
 */
package app.fragment.host

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.C

class StartObserver(val firstStart: C, val fragment: Fragment) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        firstStart.a = false
        fragment.lifecycle.c(this)
    }
}
