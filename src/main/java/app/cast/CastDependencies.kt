package app.cast

import app.flags.RemoteConfigManager
import Fm.a_2

/**
 * Groups the collaborators CastManager takes, apart from the analytics tracker.
 */
class CastDependencies(
    val castContextProvider: a_2,
    val appConfigLoader: RemoteConfigManager,
)
