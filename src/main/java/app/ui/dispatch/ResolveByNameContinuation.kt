package app.ui.dispatch

import app.analytics.trackTvProviderAuth
import app.media.TrackingSource

/**
 * Looks up the provider whose display name matches [providerName], ignoring
 * case, and authenticates with it; without a match the authenticating flag is
 * cleared.
 */
internal suspend fun AppViewModel.resolveByNameContinuation(
    updater: ScopeUpdater,
    onSuccess: Function1<Any?, Unit?>,
    onError: Function1<Any?, Unit?>,
    onComplete: Function0<Unit?>,
    providerName: String,
) {
    // Case is ignored, so "abc" matches "ABC"; the first match wins.
    val mvpd = this.mvpds.firstOrNull { it.displayName.equals(providerName, ignoreCase = true) }
    if (mvpd != null) {
        // The event is tracked before authentication starts, with the display name passed as guid.
        trackTvProviderAuth(
            analyticsSender = this.analyticsSender,
            provider = mvpd.providerId,
            guid = mvpd.displayName,
            source = TrackingSource.PICKER,
        )
        authenticateMvpd(this, mvpd, updater, onSuccess, onError, onComplete)
    } else {
        // Without a match the flag is cleared so the flow does not stay authenticating.
        this.authRepository.setAuthenticating(false)
    }
}
