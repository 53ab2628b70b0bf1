package client.config

import app.session2.SessionManager

/**
 * Data class for reading and storing client configuration
 * @property enableLogging Whether logging is enabled
 * @property clientSecret The client secret for authentication
 * @property sessionManager The session manager for session handling
 * @property config The configuration properties
 * @property platform The platform-specific settings
 * @property configProvider The configuration provider
 * @property userAgent The user agent string
 * @property encryptSession Whether session encryption is enabled
 */
internal data class ConfigReader(
	val enableLogging: Boolean,
	val clientSecret: String,
	val sessionManager: SessionManager?,
	val config: ConfigurationProperties,
	val platform: Platform,
	val configProvider: ConfigProvider?,
	val userAgent: String,
	val encryptSession: Boolean
)
