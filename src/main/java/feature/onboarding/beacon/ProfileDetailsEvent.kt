package feature.onboarding.beacon

/**
 * One-off event of the profile details step.
 */
sealed interface ProfileDetailsEvent {
    /** The content behind the onboarding has to be loaded again. */
    data object ReloadSwimlanes : ProfileDetailsEvent
}
