package app.session2

import app.consent.ConsentManager
import app.player.compose.UiEventHandler
import client.config.ConfigurationProperties
import media.matroska.MatroskaWrapper

/**
 * Reads the client configuration stored in local storage.
 * If none is stored, or it cannot be decoded, a new one with default
 * values is used. The result is passed to [onConfigLoaded].
 **/
suspend fun loadClientConfig(configStore: ConsentManager, onConfigLoaded: UiEventHandler) {
    // Throws ClassCastException if secondary is not a MatroskaWrapper.
    val mkvSettings = configStore.secondary as MatroskaWrapper

    // The default ConfigurationProperties() applies when no string is stored or decoding yields
    // null.
    val config = mkvSettings.loadSettingsString(
        BenefitItemUpdater.CLIENT_CONFIGURATION_PROPERTIES
    )?.let { encodedConfig ->
        So.d_2.d.a(ConfigurationProperties.Companion.serializer(), encodedConfig)
    } ?: ConfigurationProperties()

    onConfigLoaded(config)
}
