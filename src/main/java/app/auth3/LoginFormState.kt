package app.auth3

/**
 * The login form's fields as typed.
 */
data class LoginFormState(val email: String = "", val password: String = "")

/** An edit of the login form. */
sealed interface LoginFormEvent {
    data class EmailChanged(val email: String) : LoginFormEvent
    data object EmailCleared : LoginFormEvent
    data class PasswordChanged(val password: String) : LoginFormEvent
    data object PasswordCleared : LoginFormEvent
}

/** One-off events of the login view model: the user is signed in. */
sealed interface AuthEvent {
    data object LoginSuccess : AuthEvent
    data object HomeNavigation : AuthEvent
}
