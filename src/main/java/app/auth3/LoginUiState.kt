/*
 * Holds the login status, starting at LoginStatuses.initial, plus an optional user.
 */
package app.auth3

import app.storage.codec.ModifierExt
import identity.User

data class LoginUiState(
    val status: ModifierExt = LoginStatuses.initial,
    val user: User? = null,
)
