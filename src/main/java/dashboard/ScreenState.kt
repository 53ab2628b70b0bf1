package dashboard

import identity.User

/**
 * State of the account dashboard, and the one-off events it sends (UserShown, ShowErrorSheet).
 */
sealed interface ScreenState {
    /** Nothing loaded yet. */
    data object IdleState : ScreenState

    /** The user (null when signed out); isLoading while a refresh runs. */
    data class Success(val user: User?, val isLoading: Boolean) : ScreenState

    /** The loaded user was shown. */
    data object UserShown : ScreenState

    /** An error to show in a sheet. */
    data class ShowErrorSheet(val error: Throwable) : ScreenState
}
