package app.ui.dispatch

import app.analytics.trackTvProviderAuth
import app.media.TrackingSource
import app.sellalix.data.TvProviderInfo
import app.webview.ClickHandler

/**
 * Looks up the provider with the id of [source] and authenticates with it;
 * without a match the authenticating flag is cleared.
 */
internal suspend fun AppViewModel.resolveByIdContinuation(
    handler: ClickHandler,
    onSuccess: Function1<Any?, Unit?>,
    onError: Function1<Any?, Unit?>,
    onComplete: Function0<Unit?>,
    source: TvProviderInfo,
) {
    // The first provider with a matching id wins; later duplicates are ignored.
    val mvpd = this.mvpds.firstOrNull { it.providerId == source.id }
    if (mvpd != null) {
        // The event is tracked before authentication starts, with the display name passed as guid.
        trackTvProviderAuth(
            analyticsSender = this.analyticsSender,
            provider = mvpd.providerId,
            guid = mvpd.displayName,
            source = TrackingSource.PICKER,
        )
        authenticateMvpd(this, mvpd, handler, onSuccess, onError, onComplete)
    } else {
        // Without a match the flag is cleared so the flow does not stay authenticating.
        this.authRepository.setAuthenticating(false)
    }
}
