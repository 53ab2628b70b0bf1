/*
 * Holds the Cast context provider and remote config loader together.
 */
package app.cast

import app.flags.RemoteConfigManager
import javax.inject.Provider

class CastDependencies(
    val castContextProvider: Provider<*>,
    val appConfigLoader: RemoteConfigManager,
)
