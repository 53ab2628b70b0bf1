/*
 * Sets up the session on sign-in. It picks the staging or production Iterate key from the site
 * settings, based on the content API target, and launches IterateSetupCoroutine on a separate IO
 * scope. It then starts the session coordinator and suspends while collecting "tve_signed_in"
 * events from the auth repository.
 */
package app.di

import com.eltevio.android.EltevioApplication
import debug.ApiTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.SessionCoordinator
import setup.IterateSetupCoroutine
import tasks.SessionEventCollector

class TveSignInCoroutine(
    private val sessionData: SessionCoordinator,
    private val application: EltevioApplication,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val siteConfig = sessionData.siteConfig
        val isStaging = siteConfig.isStaging(ApiTarget.CONTENT_API)
        val settings = siteConfig.settings
        val iterateKey = if (isStaging) {
            settings.values.getString("iterate_key_staging")
        } else {
            settings.values.getString("iterate_key")
        }
        // rateLimit is true whenever the account state is not active.
        val rateLimit = !sessionData.accountState.isActive()

        // This launch uses a new scope, so the setup is not cancelled with the caller and does not
        // delay sessionData.start().
        CoroutineScope(Dispatchers.IO).launch(
            block = IterateSetupCoroutine(
                application,
                iterateKey,
                rateLimit,
                null,
            ),
        )
        sessionData.start()

        val identityRepository = sessionData.authRepository
        val flow = identityRepository.events.observe("tve_signed_in")
        // This collection keeps the coroutine suspended for as long as the events flow runs.
        flow.collect(SessionEventCollector(sessionData, 9))
    }
}
