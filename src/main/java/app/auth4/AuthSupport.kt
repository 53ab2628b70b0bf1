package app.auth4

import app.auth.AuthApiClient
import app.auth.model.TokenAccess
import app.error2.AuthException
import app.error2.SdkException
import app.graph.ServiceRegistry
import app.http.StatusCategory
import app.logging.LogTags
import app.logging.Logging
import app.parsing.ResponseParser
import app.session.model.ErrorResponse
import app.session.model.SessionAccessData
import app.session2.SessionManager
import app.storage.TokenStorage
import app.tenant.Tenant
import app.tenant.TokenService
import app.ui.dispatch.ChevronRotationModifier
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.util.AttributeKey
import kotlinx.coroutines.coroutineScope
import java.io.Serializable
import java.util.concurrent.CancellationException

internal abstract class AuthSupport {

    /**
     * applySession stores the token under this request attribute and also sends it as a header.
     */
    private val authHeaderName = AttributeKey<String>("x-auth-token")

    companion object {

        // Services are looked up on every call. A missing registration throws SdkException naming
        // the type.
        fun getSessionService(): AuthTokenRepository =
            ServiceRegistry
                .resolve<AuthTokenRepository>()
                ?: throw SdkException(AuthTokenRepository::class)

        fun getTokenService(): TokenService =
            ServiceRegistry.resolve<TokenService>()
                ?: throw SdkException(TokenService::class)

        /**
         * Parses the headers of a successful response with the parser that
         * belongs to [tenant]; returns null for any other status.
         */
        fun readSuccessResponse(
            statusCode: HttpStatusCode,
            headers: Headers,
            tenant: Tenant,
        ): String? {
            // Only statuses in the success category are parsed. Any other status returns null
            // before the registry is consulted.
            return StatusCategory.SUCCESS.range
                .takeIf { statusCode.value in it }
                ?.let {
                    val responseParser = ServiceRegistry.resolve<ResponseParser>()
                        ?: throw SdkException(ResponseParser::class)
                    // Tenants other than PRIMARY and SECONDARY use the default header parser.
                    when (tenant) {
                        Tenant.PRIMARY -> PrimaryHeaderParser()
                        Tenant.SECONDARY -> SecondaryHeaderParser()
                        else -> DefaultHeaderParser()
                    }
                        .parse(headers)
                }
        }

        fun getTokenStorage(): TokenStorage {
            return ServiceRegistry.resolve<TokenStorage>()
                ?: throw SdkException(TokenStorage::class)
        }

        fun getAuthClient(): SessionManager {
            return ServiceRegistry.resolve<SessionManager>()
                ?: throw SdkException(SessionManager::class)
        }

        fun setCookieHeader(request: HttpRequestBuilder, cookie: String) {
            // append adds a value, so calling this twice on one request sends two Cookie values.
            request.headers.append("Cookie", cookie)
        }

        fun setAuthTokenHeader(request: HttpRequestBuilder, authKey: String) {
            request.headers.append("x-auth-token", authKey)
        }

        fun enableFlagHeader(request: HttpRequestBuilder) {
            // This sets a request attribute, not a header.
            request.attributes.put(HttpConstants.HEADER_FLAG, true)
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
        setAuthTokenHeader(request, sessionToken)
        setCookieHeader(request, cookie)
    }

    /**
     * Hands the response and the access data to the session manager so the
     * stored session gets updated.
     */
    suspend fun execute(
        response: HttpResponse,
        accessData: SessionAccessData,
    ) {
        // The cast requires this instance to be an AuthApiClient, otherwise it throws
        // ClassCastException.
        getAuthClient().setAllFields(ChevronRotationModifier(accessData, this as AuthApiClient, response, 19))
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

    /**
     * Refreshes the access token through the session service.
     */
    suspend fun requireRefreshToken(): String {
        return coroutineScope {
            // Every failure ends as AuthException: a failed refresh is logged and rethrown, a
            // blank token throws, and getOrElse wraps both.
            runCatching {
                getSessionService().refreshToken(
                    TokenAccess.READ_WRITE,
                    getTokenStorage(),
                ).fold(
                    onSuccess = {
                        it.tokenData
                            .accessToken
                            .ifBlank {
                                throw IllegalArgumentException("AccessToken is not available in the session")
                            }
                    },
                    onFailure = {
                        Logging.logger.e(LogTags.DEFAULT, "Error is: $it", it)
                        throw it
                    },
                )
            }.getOrElse {
                throw AuthException(cause = it)
            }
        }
    }

    /**
     * Maps an error response to an [SdkException]; cancellation is rethrown.
     */
    internal suspend fun mapErrorResponse(e: HttpResponse): Serializable {
        // The mapped exception is returned, not thrown, so the caller decides whether to throw it.
        return try {
            val body = e.call
                .body<ErrorResponse>()
            val error = body.error

            val statusCode = e.status.value

            // Client and server errors keep all error fields and differ only in errorMessage.
            // Other statuses keep just the status code, the API message and the retry flag.
            when (statusCode) {
                in StatusCategory.CLIENT_ERROR.range -> SdkException(
                    code = error.code,
                    apiMessage = error.apiMessage,
                    userMessage = error.userMessage,
                    timeStamp = error.timeStamp,
                    traceId = error.traceId,
                    errorMessage = "Error: ${error.apiMessage}",
                    statusCode = statusCode,
                    retry = error.retry,
                )

                in StatusCategory.SERVER_ERROR.range -> SdkException(
                    code = error.code,
                    apiMessage = error.apiMessage,
                    userMessage = error.userMessage,
                    timeStamp = error.timeStamp,
                    traceId = error.traceId,
                    errorMessage = "Server error: Code: ${error.code} ${error.apiMessage}",
                    statusCode = statusCode,
                    retry = error.retry,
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
