/*
 * Writes each user value into the login UI state, and emits home navigation whenever that user is
 * non-null.
 */
package app.auth3

import identity.User
import kotlinx.coroutines.flow.update

class AuthStateCollector(private val owner: LoginViewModel) {
    suspend operator fun invoke(user: User?) {
        owner.authState.update { uiState -> uiState.copy(user = user) }
        if (user != null) {
            owner.events.emit(AuthEvent.HomeNavigation)
        }
    }
}
