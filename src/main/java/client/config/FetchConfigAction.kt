/*
 * Serializes the default reader's configuration properties to JSON and hands the text to the
 * secondary session store under the client-configuration key.
 */
package client.config

import app.session2.ClientConfigKey
import app.session2.SessionManager
import media.matroska.MatroskaWrapper
import kotlinx.serialization.json.Json

/**
 *	Writes the default configuration properties to the session store as JSON
 */
internal class FetchConfigAction(private val sessionManager: SessionManager) {
	suspend operator fun invoke() {
		val config: ConfigurationProperties = ClientConfig.defaultConfigReader.config
		// The cast throws ClassCastException unless the secondary store is a MatroskaWrapper.
		val wrapper = sessionManager.store.secondary as MatroskaWrapper
		val encoded = Json.encodeToString(ConfigurationProperties.serializer(), config)
		wrapper.fetchValueAsync(ClientConfigKey.CLIENT_CONFIGURATION_PROPERTIES, encoded)
	}
}
