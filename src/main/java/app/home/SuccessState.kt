/*
 * Holds a loaded home page plus sign-in and entitlement flags. Each flag defaults to false and the
 * token to null, so copy changes only the fields named.
 */
package app.home

import app.home.model.HomePage

/**
 * Success state with home data and auth state
 */
data class SuccessState(
	val data: HomePage,
	val tveToken: String? = null,
	val isAuthenticating: Boolean = false,
	val isTveSignedIn: Boolean = false,
	val isVideoFree: Boolean = false,
	val isEntitlementResolved: Boolean = false,
) : HomeState {
	override fun toString(): String =
		"Success(data=$data, tveToken=$tveToken, isAuthenticating=$isAuthenticating, isTveSignedIn=$isTveSignedIn" +
			", isVideoFree=$isVideoFree, isEntitlementResolved=$isEntitlementResolved)"
}
