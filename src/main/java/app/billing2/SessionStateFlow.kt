/*
 * Turns the client's user-session flow into a flow of users. A session with a user becomes a User,
 * and a session without one becomes null.
 */
package app.billing2

import identity.User
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

class SessionStateFlow(private val repository: Repository) {

    suspend fun collect(
        collector: FlowCollector<User?>
    ) {
        // Any failure while setting up the session flow results in a single null emission
        val flow = runCatching {
            val client = repository.clientProvider.client
                ?: throw IllegalStateException("BedrockClient not initialized")
            val sessionFlow = client.session.userSession
            sessionFlow.map { session ->
                session?.bedrockUser?.let {
                    // Missing first or last names become empty strings.
                    User(it.userId, it.email, it.firstname.orEmpty(), it.lastname.orEmpty(), it.isEmailVerified)
                }
            }
        }.getOrNull()
        // Failures thrown later, while the mapped flow is collected, are not caught here and reach
        // the caller.
        if (flow != null) {
            collector.emitAll(flow)
        } else {
            collector.emit(null)
        }
    }
}
