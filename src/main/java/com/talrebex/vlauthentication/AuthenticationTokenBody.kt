/*
 * Callable wrapper that returns VLAuthentication's refreshToken() result, possibly null.
 */
package com.talrebex.vlauthentication

internal class AuthenticationTokenBody(private val authentication: VLAuthentication) {
    suspend operator fun invoke(): String? = authentication.refreshToken()
}
