/*
 * Keeps shared defaults: an editable builder, a swappable reader, and a fixed provider map keyed
 * by class.
 */
package client.config

import app.auth4.AuthTokenRepository
import kotlinx.coroutines.Dispatchers
import kotlin.reflect.KClass

/**
 * Holds the default client configuration and the registered providers
 */
object ClientConfig {
	/**
	 * The reference is fixed, but every field is var, so a change made through it is seen by every
	 * user of this one shared instance.
	 */
	internal val defaultConfigBuilder: ConfigBuilder =
		ConfigBuilder(
			clientSecret = "",
			baseUrl = "",
			brand = "",
			scope = "",
			clientId = "",
			coroutineDispatcher = Dispatchers.IO,
			settings = null,
			configProvider = null,
			platform = null,
			userAgent = "BedrockClient/1.0",
			enableLogging = false,
			encryptSession = true
		)
	/**
	 * This is replaced whole rather than edited, and FetchConfigAction reads its config at each
	 * call, so it must be replaced before that call.
	 */
	internal var defaultConfigReader: ConfigReader =
		ConfigReader(
			configProvider = null,
			sessionManager = null,
			clientSecret = "",
			config = ConfigurationProperties(),
			enableLogging = false,
			platform = Platform.DEFAULT,
			userAgent = "",
			encryptSession = true
		)
	val providers: Map<KClass<*>, Any> = mapOf(
		ClientProvider::class to ClientProvider(),
		AuthTokenRepository::class to AuthTokenRepository()
	)
}
