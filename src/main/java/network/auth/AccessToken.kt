/*
 * Wraps the token string that TokenInterceptor sends as a Bearer header.
 */
package network.auth

class AccessToken(
    val accessToken: String,
)
