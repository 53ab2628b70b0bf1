package app.config2

import app.flags.RemoteConfigManager

/**
 * Holds the app config loader
 */
class AppConfigHolder(appConfigLoader: RemoteConfigManager) {

    /**
     * Same instance passed to the constructor, exposed without wrapping.
     */
    val loader: RemoteConfigManager = appConfigLoader
}
