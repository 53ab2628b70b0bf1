package client.config

import kotlinx.serialization.Serializable

/**
 * Data class for configuration properties
 * @property brand The brand name (default: empty string)
 * @property baseUrl The base URL (default: empty string)
 * @property scope The scope (default: empty string)
 * @property clientId The client ID (default: empty string)
 */
@Serializable
data class ConfigurationProperties(
	val brand: String = "",
	val baseUrl: String = "",
	val scope: String = "",
	val clientId: String = ""
) {
	/**
	 * Parsed on first access, so a bad baseUrl throws then, not when the object is built.
	 */
	val clientBaseUrl: ClientBaseUrl by lazy { ClientBaseUrl.parse(baseUrl) }
}
