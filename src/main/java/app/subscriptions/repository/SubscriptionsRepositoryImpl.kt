/*
 * Fetches a user's subscriptions with a GET and posts a payment receipt with a POST against the
 * client's backend, then returns the decoded response. Both methods follow the same path. They
 * read the configuration from tokenService, get an auth token and the user id, and build the URL
 * from the client base URL and an endpoint path template. They then execute the request and map
 * each outcome into a Result that is either returned or logged and thrown. Only ApiException and
 * CancellationException skip the Result and propagate straight from the request step.
 */
package app.subscriptions.repository

import app.auth4.AuthSupport
import app.auth4.resolvePathTemplate
import app.billing.GetUserSubscriptionsResponse
import app.billing.PaymentReceiptRequest
import app.billing.ResponseReceiptData
import client.config.ClientBaseUrl as BaseUrl
import app.error2.ApiException
import app.error2.SdkException
import app.http.HttpStatus
import io.ktor.http.appendPathSegments
import kotlinx.serialization.SerializationException
import io.ktor.serialization.ContentConvertException
import app.services.ApiEndpoint
import co.touchlab.kermit.Logger
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.nio.channels.UnresolvedAddressException
import java.util.concurrent.CancellationException

/**
 * Members used below, such as tokenService, httpClient and the header helpers, are not declared in
 * this class body.
 */
internal class SubscriptionsRepositoryImpl : FormCallbacks, AuthSupport() {

    override suspend fun getUserSubscriptions(): GetUserSubscriptionsResponse {
        val configuration = tokenService.configuration
        val clientId = configuration.clientId
        val clientUrl = BaseUrl.toClientUrl(configuration.clientBaseUrl)
        val client = httpClient
        // The run block lets each catch branch leave early with return@run, so every wrapped
        // outcome reaches the single getOrElse at the end.
        val result: Result<GetUserSubscriptionsResponse> = run {
            // Request failures are wrapped; cancellation and API errors propagate
            val response = try {
                val dataSession = HttpRequestBuilder()
                // The token and the user id are both obtained before either is awaited. This
                // method authenticates with the refresh token, while the receipt post uses the
                // session token.
                val refreshToken = requireRefreshToken()
                val userId = lazyUserId()
                dataSession.contentType(ContentType.Application.Json)
                dataSession.enableFlagHeader()
                dataSession.setAuthTokenHeader(refreshToken.await())
                val resolvedUserId = userId.await()
                dataSession.url {
                    protocol = clientUrl.protocol
                    host = clientUrl.host
                    // The endpoint template is filled with clientId and the resolved user id. Each
                    // resulting segment is appended separately, so Ktor encodes it as a single
                    // path segment.
                    resolvePathTemplate(ApiEndpoint.USER_SUBSCRIPTIONS_GET, clientId, resolvedUserId)
                        .forEach { segment -> appendPathSegments(segment) }
                }
                dataSession.method = HttpMethod.Get
                HttpStatement(dataSession, client).execute()
            } catch (e: UnresolvedAddressException) {
                // A host that cannot be resolved becomes SdkException(4), without the cause
                // attached.
                return@run Result.failure(SdkException(4))
            } catch (e: SerializationException) {
                return@run Result.failure(SdkException(6, e))
            } catch (e: ContentConvertException) {
                return@run Result.failure(SdkException(6, e))
            } catch (e: CancellationException) {
                // This branch must stay above the generic Exception branch, or coroutine
                // cancellation would be turned into SdkException(8).
                throw e
            } catch (e: ApiException) {
                // The exception is rethrown out of run, so it leaves the method without passing
                // through the logging in getOrElse.
                throw e
            } catch (e: Exception) {
                return@run Result.failure(SdkException(8, e))
            }
            // Only a status inside HttpStatus.SUCCESS.range decodes the body. Any other status,
            // for example 404, becomes the failure built by mapErrorResponse.
            when (response.status.value) {
                in HttpStatus.SUCCESS.range -> {
                    Result.success(response.body<GetUserSubscriptionsResponse>())
                }
                else -> {
                    Result.failure(response.mapErrorResponse())
                }
            }
        }
        // Callers never see a Result. A failure is logged and then rethrown as the same exception.
        return result.getOrElse { error ->
            Logger.e(error) { "Error is: $error" }
            throw error
        }
    }

    /**
     * Mirrors getUserSubscriptions, except that it sends a JSON body, authenticates with the
     * session token and uses the payment receipt endpoint.
     */
    override suspend fun postPaymentReceipt(request: PaymentReceiptRequest): ResponseReceiptData {
        val configuration = tokenService.configuration
        val clientId = configuration.clientId
        val clientUrl = BaseUrl.toClientUrl(configuration.clientBaseUrl)
        val brand = configuration.brand
        val client = httpClient
        val result: Result<ResponseReceiptData> = run {
            // Request failures are wrapped; cancellation and API errors propagate
            val response = try {
                val dataSession = HttpRequestBuilder()
                val sessionToken = requireSessionToken()
                val userId = lazyUserId()
                // The body is built from the request together with the brand from the
                // configuration, and it is set before the JSON content type.
                dataSession.setBody(request.toBody(brand))
                dataSession.contentType(ContentType.Application.Json)
                dataSession.enableFlagHeader()
                dataSession.setAuthTokenHeader(sessionToken.await())
                val resolvedUserId = userId.await()
                dataSession.url {
                    protocol = clientUrl.protocol
                    host = clientUrl.host
                    resolvePathTemplate(ApiEndpoint.USER_POST_PAYMENT_RECEIPT, clientId, resolvedUserId)
                        .forEach { segment -> appendPathSegments(segment) }
                }
                dataSession.method = HttpMethod.Post
                HttpStatement(dataSession, client).execute()
            } catch (e: UnresolvedAddressException) {
                return@run Result.failure(SdkException(4))
            } catch (e: SerializationException) {
                return@run Result.failure(SdkException(6, e))
            } catch (e: ContentConvertException) {
                return@run Result.failure(SdkException(6, e))
            } catch (e: CancellationException) {
                throw e
            } catch (e: ApiException) {
                throw e
            } catch (e: Exception) {
                return@run Result.failure(SdkException(8, e))
            }
            when (response.status.value) {
                in HttpStatus.SUCCESS.range -> {
                    // The success payload is decoded as ResponseReceiptData and wrapped unchanged.
                    val tokenResponse = response.body<ResponseReceiptData>()
                    Result.success(tokenResponse)
                }
                else -> {
                    Result.failure(response.mapErrorResponse())
                }
            }
        }
        return result.getOrElse { error ->
            Logger.e(error) { "Error is: $error" }
            throw error
        }
    }
}
