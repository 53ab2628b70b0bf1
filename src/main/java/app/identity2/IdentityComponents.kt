/*
 * Supplies the identity dependencies: a deferred that identify and start calls await before they
 * run, and a config fetcher built over the remote config repository.
 */
package app.identity2

import android.content.Context
import config.AppConfig
import app.flags.RemoteConfigManager
import app.config3.RemoteConfigFetcher
import kotlinx.coroutines.CompletableDeferred

internal class IdentityComponents(
    private val context: Context,
    private val store: AppConfig?,
    private val appConfigLoader: RemoteConfigManager
) : IdentityDependencies {
    override val scope = CompletableDeferred<Unit>()

    override val configLoader = RemoteConfigFetcher(appConfigLoader.appConfigRepository.remoteConfig)
}
