package app.player

import com.talrebex.vlauthentication.domain.model.SignInTokenResponse

/**
 * Custom Tabs Authentication Result
 *
 * Holds the success status, auth token and token response of an authentication
 * done in a Custom Tab.
 *
 * @property isSuccess Whether the authentication was successful
 * @property authToken The authentication token, if any
 * @property tokenResponse The token response, if any
 */
data class CustomTabAuthResult(
    val isSuccess: Boolean,
    val authToken: String?,
    val tokenResponse: SignInTokenResponse?
)
