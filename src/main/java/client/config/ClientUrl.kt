package client.config

/**
 * A data class to store the client URL as its [protocol] and its [host]
 * @property protocol The URL protocol (HTTP or HTTPS)
 * @property host The host part of the URL
 */
data class ClientUrl(private val protocol: UrlProtocol, private val host: String)
