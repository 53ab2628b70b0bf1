package client.config

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A class to store the client details used to build the client configuration
 */
data class ConfigBuilder(
	/** The client secret for authentication */
	var clientSecret: String,
	/** The base URL for the client */
	var baseUrl: String,
	/** The brand name for the client */
	var brand: String,
	/** The scope for the client */
	var scope: String,
	/** The client ID for authentication */
	var clientId: String,
	/** Whether logging is enabled */
	var enableLogging: Boolean,
	/** Whether session encryption is enabled */
	var encryptSession: Boolean,
	/** The user agent string */
	var userAgent: String,
	/** The coroutine dispatcher */
	var coroutineDispatcher: CoroutineDispatcher,
	/** The client settings */
	var settings: Settings?,
	/** The configuration provider */
	var configProvider: ConfigProvider?,
	/** The platform */
	var platform: Platform?,
)
