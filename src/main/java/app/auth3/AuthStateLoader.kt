/*
 * Collects the user store, ignoring its errors, and hands each latest user to AuthStateCollector,
 * cancelling any unfinished handling of the previous one.
 */
package app.auth3

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

class AuthStateLoader(private val owner: LoginViewModel) {
    suspend fun load() {
        owner.userRepository.store.catch { }.collectLatest { AuthStateCollector(owner)(it) }
    }
}
