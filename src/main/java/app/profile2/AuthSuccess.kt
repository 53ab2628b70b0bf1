/*
 * ProfileUiState for a loaded user, compared by user alone; toString labels it Success.
 */
package app.profile2

import identity.User

class AuthSuccess(
    val user: User,
) : ProfileUiState() {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is AuthSuccess -> false
        user != other.user -> false
        else -> true
    }

    /**
     * Hash comes from user only, matching equals.
     */
    override fun hashCode(): Int = user.hashCode()

    override fun toString(): String = "Success(user=$user)"
}
