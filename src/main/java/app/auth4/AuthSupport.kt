package app.auth4

import app.error2.ApiException
import app.error2.AuthException
import app.error2.SdkException
import app.http.HttpStatus
import app.registry.ServiceRegistry
import app.session.model.ErrorResponse
import app.session.model.SessionAccessData
import app.session2.SessionStore
import app.tenant.TokenService
import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.serialization.ContentConvertException
import io.ktor.util.AttributeKey
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.SerializationException
import java.nio.channels.UnresolvedAddressException
import java.util.concurrent.CancellationException

internal abstract class AuthSupport {

    /**
     * applySession stores the token under this request attribute and also sends it as a header.
     */
    private val authHeaderName = AttributeKey<String>("x-auth-token")

    companion object {

        // Services are looked up on every call. A missing registration throws SdkException naming
        // the type.
        fun getTokenService(): TokenService =
            ServiceRegistry.get<TokenService>()
                ?: throw SdkException(TokenService::class)

        fun getTokenStorage(): HttpClient {
            return ServiceRegistry.get<HttpClient>()
                ?: throw SdkException(HttpClient::class)
        }

        fun getAuthClient(): SessionStore {
            return ServiceRegistry.get<SessionStore>()
                ?: throw SdkException(SessionStore::class)
        }

        fun HttpRequestBuilder.setCookieHeader(cookie: String) {
            // append adds a value, so calling this twice on one request sends two Cookie values.
            headers.append("Cookie", cookie)
        }

        fun HttpRequestBuilder.setAuthTokenHeader(authKey: String) {
            headers.append("x-auth-token", authKey)
        }

        fun HttpRequestBuilder.enableFlagHeader() {
            // This sets a request attribute, not a header.
            attributes.put(HttpConstants.HEADER_FLAG, true)
        }


    }

    /**
     * Attaches the session token and cookie to an outgoing request.
     * Throws [AuthException] when either of them is blank.
     */
    internal fun applySession(
        request: HttpRequestBuilder,
        sessionToken: String,
        cookie: String,
    ) {
        // Both checks run before the request is touched, so a blank input leaves it unchanged.
        if (sessionToken.isBlank()) throw AuthException()
        if (cookie.isBlank()) throw AuthException()
        request.attributes.put(authHeaderName, sessionToken)
        request.setAuthTokenHeader(sessionToken)
        request.setCookieHeader(cookie)
    }

    /**
     * Hands the response and the access data to the session manager so the
     * stored session gets updated.
     */
    suspend fun persistSession(
        response: HttpResponse,
        accessData: SessionAccessData,
    ) {
        // The session cookie is the one the server set on this reply.
        getAuthClient().saveSession(accessData, response.headers["Set-Cookie"].orEmpty())
    }

    /**
     * Runs one request: a host that cannot be resolved fails as SdkException 4, an unreadable
     * body as 6, anything else unexpected as 8; API errors and cancellation pass through. A failed
     * result is logged and thrown, so callers get the value or an exception.
     */
    suspend fun <T> safeApiCall(call: suspend () -> Result<T>): T {
        val result = try {
            call()
        } catch (e: UnresolvedAddressException) {
            Result.failure(SdkException(4))
        } catch (e: SerializationException) {
            Result.failure(SdkException(6, e))
        } catch (e: ContentConvertException) {
            Result.failure(SdkException(6, e))
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            throw e
        } catch (e: Exception) {
            Result.failure(SdkException(8, e))
        }
        return result.getOrElse { error ->
            Logger.e(error) { "Error is: $error" }
            throw error
        }
    }


    /**
     * Returns the user access token for user-scoped API calls.
     */
    suspend fun requireAccessToken(): String {
        return coroutineScope {
            // A blank token is treated the same as a missing one.
            getAuthClient().getUserAccessToken()
                .takeIf(String::isNotBlank)
                ?: throw AuthException(
                    cause = IllegalStateException("AccessToken is not available in the session"),
                )
        }
    }


    val tokenService: TokenService get() = getTokenService()

    val httpClient: HttpClient get() = getTokenStorage()

    /**
     * The token the subscription calls authorise with. The session keeps one user token (the
     * access token) and no separate refresh token, so both are that token.
     */
    suspend fun requireRefreshToken(): Deferred<String> = CompletableDeferred(requireAccessToken())

    suspend fun requireSessionToken(): Deferred<String> = CompletableDeferred(requireAccessToken())

    /** The signed-in user's id, which addresses the user's own resources. */
    suspend fun lazyUserId(): Deferred<String> = CompletableDeferred(
        getAuthClient().getUserId() ?: throw AuthException(IllegalStateException("No user in the session")),
    )

    /**
     * Maps an error response to an [SdkException]; cancellation is rethrown.
     */
    internal suspend fun HttpResponse.mapErrorResponse(): SdkException {
        // The mapped exception is returned, not thrown, so the caller decides whether to throw it.
        return try {
            val body = call
                .body<ErrorResponse>()
            val error = body.error

            val statusCode = status.value

            // Client and server errors keep all error fields and differ only in errorMessage.
            // Other statuses keep just the status code, the API message and the retry flag.
            when (statusCode) {
                in HttpStatus.CLIENT_ERROR.range -> SdkException(
                    internalCode = error.code,
                    apiMessage = error.apiMessage,
                    userMessage = error.userMessage,
                    timeStamp = error.timeStamp,
                    traceId = error.traceId,
                    message = "Error: ${error.apiMessage}",
                    statusCode = statusCode,
                    retryable = error.retry,
                )

                in HttpStatus.SERVER_ERROR.range -> SdkException(
                    internalCode = error.code,
                    apiMessage = error.apiMessage,
                    userMessage = error.userMessage,
                    timeStamp = error.timeStamp,
                    traceId = error.traceId,
                    message = "Server error: Code: ${error.code} ${error.apiMessage}",
                    statusCode = statusCode,
                    retryable = error.retry,
                )


                else -> SdkException(
                    statusCode,
                    null,
                    error.apiMessage,
                    error.retry,
                    )
            }
        } catch (ex: Exception) {
            // Cancellation is rethrown so coroutine cancellation is not turned into an error
            // value.
            ex.takeIf {
                it !is CancellationException
            } ?: throw ex

            // A body that cannot be read becomes code 0, not retryable, with the exception message
            // or an empty string.
            val code = 0
            val message = ex.message.orEmpty()

            SdkException(
                code,
                ex,
                message,
                false,
            )
        }
    }

}
