/*
 * Requests an auth token and refreshes it over HTTP POST, returning most outcomes as a Result
 * instead of throwing. Both paths build the URL from the session config's client base URL and
 * client id, send a JSON body, turn transport and parsing exceptions into SdkException variants,
 * and map non-success statuses through mapErrorResponse. Refresh also reads the refresh and access
 * tokens from token storage before the call, and on success writes the new tokens back inside
 * storage's update block. Cancellation is rethrown on every path so coroutine cancellation keeps
 * propagating.
 */
package app.auth4

import app.auth.model.RefreshTokenParams
import auth.model.RefreshTokenRequest
import app.auth.model.RefreshTokenResponse
import app.conversion.ConversionException
import app.decoding.DecodingException
import app.error2.ApiException
import app.error2.SdkException
import app.services.ServiceEndpoint
import app.session.model.AuthTokenRequest
import app.session.model.AuthTokenResponse
import app.state.AuthTokenState
import app.status.HttpStatusRange
import app.urls.appendSegment
import client.config.AuthConfig
import client.config.ClientBaseUrl
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.nio.channels.UnresolvedAddressException
import java.util.concurrent.CancellationException

/**
 * Fetches auth tokens and refreshes them.
 */
class AuthTokenRepository : BaseApiService() {

    /**
     * Delegates to requestAuthToken with AuthConfig.DEFAULT.brand as the brand, so it shares that
     * method's error mapping.
     */
    suspend fun authenticate(
        client: HttpClient,
        authLevel: AuthTokenState
    ): Result<AuthTokenResponse> {
        return requestAuthToken(client, AuthConfig.DEFAULT.brand)
    }

    suspend fun requestAuthToken(
        client: HttpClient,
        brand: String
    ): Result<AuthTokenResponse> {
        val config = getSession().config
        val clientId = config.clientId
        val clientUrl = ClientBaseUrl.toClientUrl(config.clientBaseUrl)
        val request = AuthTokenRequest(
            clientIdentifier = config.brand,
            scope = brand,
            orgId = config.endUserId
        )

        val response = try {
            client.post {
                url {
                    host = clientUrl.host
                    protocol = clientUrl.protocol
                    // Segments are appended in order, the auth token endpoint first and then the
                    // client id, giving a path of the form endpoint/clientId.
                    pathSegments(ServiceEndpoint.AUTH_TOKEN, clientId).forEach { appendSegment(it) }
                }

                contentType(ContentType.Application.Json)
                setBody(request)
            }
        } catch (e: UnresolvedAddressException) {
            return Result.failure(SdkException.NetworkError())
        } catch (e: DecodingException) {
            return Result.failure(SdkException.ParsingError(e))
        } catch (e: ConversionException) {
            return Result.failure(SdkException.ParsingError(e))
        } catch (e: CancellationException) {
            // Rethrown rather than wrapped, so a cancelled coroutine stops instead of seeing a
            // Result failure. It must precede the generic Exception catch, because catch clauses
            // are tried in order.
            throw e
        } catch (e: ApiException) {
            // API exceptions leave this method as thrown exceptions, not as a Result; the ordering
            // ahead of Exception keeps them from becoming SdkUnknownException.
            throw e
        } catch (e: Exception) {
            return Result.failure(SdkException.SdkUnknownException(cause = e))
        }

        // The body is decoded only when the status falls inside the success range; any other
        // status, such as 401, becomes a failure built from the response.
        if (response.status.value !in HttpStatusRange.SUCCESS.range) {
            return Result.failure(response.mapErrorResponse())
        }
        return Result.success(response.body<AuthTokenResponse>())
    }

    suspend fun refreshToken(
        request: RefreshTokenParams,
        client: HttpClient
    ): Result<RefreshTokenResponse> {
        return try {
            val config = getSession().config
            val clientId = config.clientId
            val clientUrl = ClientBaseUrl.toClientUrl(config.clientBaseUrl)

            // A missing refresh token throws MissingRefreshToken, which the outer catch returns as
            // a Result failure.
            val refreshToken = getTokenStorage().getRefreshToken()
                ?: throw SdkException.MissingRefreshToken()
            // Previously stored tokens are optional; a failed read is ignored
            val storedTokens = runCatching { getTokenStorage().getTokens() }.getOrNull()

            val response = try {
                client.post {
                    applyDefaultHeaders()
                    applyAuthorization(getTokenStorage().getAccessToken())
                    url {
                        host = clientUrl.host
                        protocol = clientUrl.protocol
                        // The path has three segments here: the refresh endpoint, the client id,
                        // then the stored refresh token.
                        pathSegments(ServiceEndpoint.REFRESH_TOKEN, clientId, refreshToken).forEach { appendSegment(it) }
                    }

                    contentType(ContentType.Application.Json)
                    setBody(RefreshTokenRequest(scope = request.scope))
                }
            } catch (e: UnresolvedAddressException) {
                return Result.failure(SdkException.NetworkError())
            } catch (e: DecodingException) {
                return Result.failure(SdkException.ParsingError(e))
            } catch (e: ConversionException) {
                return Result.failure(SdkException.ParsingError(e))
            } catch (e: CancellationException) {
                throw e
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                return Result.failure(SdkException.SdkUnknownException(cause = e))
            }

            if (response.status.value in HttpStatusRange.SUCCESS.range) {
                val refreshResponse = response.body<RefreshTokenResponse>()
                // storedTokens was read before the request and is null if that read failed or
                // returned nothing; the refresh token actually sent is passed along too.
                getTokenStorage().update {
                    saveRefreshedTokens(refreshResponse, response, storedTokens, refreshToken)
                }
                Result.success(refreshResponse)
            } else {
                Result.failure(response.mapErrorResponse())
            }

        } catch (e: CancellationException) {
            // This must stay ahead of the Throwable catch, which would otherwise swallow
            // cancellation as an ordinary failure.
            throw e
        } catch (e: Throwable) {
            // Anything else thrown above, including rethrown API exceptions, ends up as a failure
            Result.failure(e)
        }
    }
}
