/*
 * Runs provider sign-in steps in a fixed order: hands provider details and source to
 * authRepository, calls macros and authRepository, records a screen transition, then schedules the
 * callback for custom-tab providers.
 */
package app.ui.dispatch

import app.media.Param
import app.tvprovider.TvProviderRecord
import app.util3.trackScreenTransition
import com.talrebex.vlauthentication.VLAuthentication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private suspend fun AppViewModel.tvProviderSignIn(provider: TvProviderRecord, signInSource: String, onTvProviderFound: () -> Unit) {
    // Uses logoUrl when darkLogoUrl is null.
    authRepository.d(provider.providerId, provider.displayName, provider.darkLogoUrl ?: provider.logoUrl, provider.logoUrl, provider.advertisingKey, signInSource)
    macros.d()
    this.authRepository.c(false)
    trackScreenTransition(this.analyticsSender, "tv_provider_sign_in", "tv_provider_landing", listOf(Param("tv_provider_id", provider.providerId), Param("tv_provider_name", provider.displayName)))
    // Providers listed for custom-tab sign-in get the callback on the main dispatcher
    if (VLAuthentication.mvpdListForCustomTab.any { it.equals(provider.providerId, ignoreCase = true) }) {
        // The new scope is not cancelled with this suspend call, so onTvProviderFound still runs
        // about three seconds later on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            delay(3000L)
            onTvProviderFound()
        }
    }
}
