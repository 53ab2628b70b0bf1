/*
 * Wraps the repository's state flow in a StateFlow that starts collecting on its own background
 * scope as soon as the holder is built.
 */
package app.user

import app.billing2.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class UserStateHolder(
    userAdapter: Repository
) {
    /**
     * The SupervisorJob keeps one failed child from cancelling the scope's other coroutines.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val adapter = userAdapter

    // Shares the adapter's state eagerly for the lifetime of this scope
    val store = userAdapter.stateFlow
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = null
            )
}
