package feature.onboarding.beacon

/**
 * State of the email step: AppIdleState, or ProfileLoading while the email is looked up.
 */
sealed interface AppState

data object AppIdleState : AppState

data object ProfileLoading : AppState
