/*
 * Suspends while collecting the shared EventBus events, handing each one to a
 * CloseCustomTabCollector bound to the activity, until the flow ends or the coroutine is
 * cancelled.
 */
package app.di

import com.eltevio.android.MainActivity
import com.talrebex.vlauthentication.util.EventBus
import kotlinx.coroutines.CoroutineScope

class EventBusCollector(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EventBus.events.collect(CloseCustomTabCollector(activity))
    }
}
