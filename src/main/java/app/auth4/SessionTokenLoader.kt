/*
 * Fetches the session token from the registered SessionStore and returns it, throwing SdkException
 * 9 when the store has no token or it is blank.
 */
package app.auth4

import app.client.AuthorizedClient
import app.error2.SdkException

private class SessionTokenLoader(
    private val owner: AuthorizedClient,
) {
    suspend operator fun invoke(): String {
        val token = AuthSupport.getAuthClient().getSessionToken()
            ?: throw SdkException(
                9,
            )
        if (token.isBlank()) {
            throw SdkException(9)
        }
        return token
    }
}
