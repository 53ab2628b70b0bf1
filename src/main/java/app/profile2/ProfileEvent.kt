package app.profile2

/**
 * One-off event of the profile screen: SignedOut or SignOutFailed.
 */
sealed class ProfileEvent

/**
 * The user was signed out.
 */
data object SignedOut : ProfileEvent()
