package app.data

import androidx.fragment.app.FragmentManager
import com.iteratehq.iterate.Iterate
import com.iteratehq.iterate.model.StringToAnyMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Sends an app event to the Iterate survey SDK, which may answer it with a survey in the given fragment manager. */
object IterateEvents {
    fun sendEvent(fragmentManager: FragmentManager?, eventName: String, scope: CoroutineScope, properties: StringToAnyMap?) {
        // Without a fragment manager no survey could be shown, so nothing is sent.
        if (fragmentManager == null) return
        scope.launch { Iterate.sendEvent(eventName, fragmentManager, properties) }
    }
}
