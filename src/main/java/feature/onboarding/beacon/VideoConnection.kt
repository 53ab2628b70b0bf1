package feature.onboarding.beacon

/**
 * One-off event of the profile details step.
 */
sealed interface VideoConnection {
    /** The content behind the onboarding has to be loaded again. */
    data object ReloadSwimlanes : VideoConnection
}
