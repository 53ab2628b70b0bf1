package client.config

import io.ktor.http.URLProtocol

/**
 * A data class to store the client URL as its [protocol] and its [host]
 * @property protocol The URL protocol (HTTP or HTTPS)
 * @property host The host part of the URL
 */
data class ClientUrl(val protocol: URLProtocol, val host: String)
