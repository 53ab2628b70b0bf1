/*
 * Adds the current access token to outgoing requests and, from a response, asks for a new token
 * through AccessTokenHolder.execute.
 */
package network.auth

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders

class TokenInterceptor(
    getCurrentToken: suspend () -> AccessToken?,
    private val obtainNewToken: suspend (RefreshTokenParams) -> AccessToken?,
    private val getErrorResponse: (response: HttpResponse?) -> Any?
) {
    private val authenticator = AccessTokenHolder(getCurrentToken)

    suspend fun intercept(chain: HttpRequestBuilder) {
      // With no token, the request goes out without an Authorization header.
      val accessToken = authenticator.getAccessToken() ?: return
        chain.headers {
            append(HttpHeaders.Authorization, "Bearer ${accessToken.accessToken}")
        }

    }

    suspend fun canHandle(response: HttpResponse): Boolean {
        val newToken = authenticator.execute {
            val client = response.call.client
            val token = authenticator.getAccessToken()
            // The refresh gets the response's client, the response, and the token held now, which
            // may be null.
            obtainNewToken(RefreshTokenParams(client, response, token))
        }
        return newToken != null
    }
}
