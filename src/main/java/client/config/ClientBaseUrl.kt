package client.config

import app.error2.InvalidBaseUrlException
import io.ktor.http.URLProtocol
import kotlinx.serialization.Serializable

/**
 * A data class to store the client base URL as its [schema] and its [urlBody]
 * @constructor Creates a new [ClientBaseUrl] instance
 * @property schema The URL schema (e.g., "http", "https")
 * @property urlBody The trimmed base URL without a trailing slash
 */
@Serializable
data class ClientBaseUrl(private val schema: String, private val urlBody: String) {

	companion object{

		/**
		 * Parses a base URL string into a [ClientBaseUrl] instance
		 * @param baseUrl The base URL string to parse
		 * @return A new [ClientBaseUrl] instance
		 * @throws InvalidBaseUrlException If the base URL is invalid
		 */
		fun parse(baseUrl: String): ClientBaseUrl {
			// With no "://" the fallback is "", so the blank check rejects it.
			val schema: String = baseUrl.substringBefore("://", "")
				if (schema.isBlank()) {
					throw InvalidBaseUrlException()
				}
				// Case-sensitive, so "HTTPS" is rejected.
				if (schema != "http" && schema != "https") {
					throw InvalidBaseUrlException()
				}
				var urlBody = if (baseUrl.endsWith("/")) {
					baseUrl.substringAfter("://").trim().substringBeforeLast("/").removeSuffix("/")
				} else {
					baseUrl.substringAfter("://").trim().removeSuffix("/")
				}


			if (urlBody.isBlank()) {
				throw InvalidBaseUrlException("Base URL is not valid")
			}

			return ClientBaseUrl(schema, urlBody)
		}

		fun toClientUrl(baseUrl: ClientBaseUrl): ClientUrl = baseUrl.toClientUrl()
	}

	/**
	 * Converts this instance to a [ClientUrl]
	 * @return A new [ClientUrl] instance
	 * @throws InvalidBaseUrlException If the schema is not supported
	 */
	fun toClientUrl(): ClientUrl {
	 // parse admits only http and https, so this branch is reached only through the constructor or
	 // deserialization.
	 return when(schema){
			"http" -> ClientUrl(URLProtocol.HTTP, urlBody)
			"https" -> ClientUrl(URLProtocol.HTTPS, urlBody)
			else -> throw InvalidBaseUrlException("Unsupported protocol: $schema")
		}
	}
}
