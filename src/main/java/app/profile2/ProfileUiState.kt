package app.profile2

/**
 * State of the profile screen: Loading, AuthSuccess with the user, or Error.
 */
sealed class ProfileUiState

/**
 * The user is being loaded or signed out.
 */
data object Loading : ProfileUiState()
