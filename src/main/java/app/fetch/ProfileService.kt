package app.fetch

import app.auth4.AuthSupport
import app.auth4.resolvePathTemplate
import app.error2.ApiException
import app.error2.SdkException
import co.touchlab.kermit.Logger
import app.profile.GetProfileResponse
import app.profile.SearchProfileByEmailRequest
import app.profile.SearchProfileResponse
import app.services.ApiEndpoint
import app.http.HttpStatus
import io.ktor.http.appendPathSegments
import client.config.ClientBaseUrl
import io.ktor.serialization.ContentConvertException
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.SerializationException
import java.nio.channels.UnresolvedAddressException
import java.util.concurrent.CancellationException

/**
 * Orchestrator class for profile-related operations.
 */
internal class ProfileService : AuthSupport(), DataFetcher {
    /**
     * Searches for a profile by email. Input is checked first, then a JSON POST carrying the email
     * and the configured brand is sent. Transport and conversion failures become SdkException
     * codes, and the response status decides between decoding and an error. Unlike loadData, this
     * request attaches no session or flag header.
     */
    override suspend fun fetchData(input: String): SearchProfileResponse {
        // isBlank also rejects whitespace-only input such as "   ", and it does so before any
        // configuration is read or network call is made.
        if (input.isBlank()) {
            throw IllegalArgumentException("Email cannot be empty")
        }
        val tokenService = tokenService
        // The HTTP client is held under the name tokenStorage and is what executes the statement
        // at the end of the try.
        val tokenStorage = httpClient

        val config = tokenService.configuration
        val clientId = config.clientId
        // Only the protocol and host of this converted base URL are copied into the request, so
        // the whole path comes from the endpoint template.
        val clientUrl = ClientBaseUrl.toClientUrl(config.clientBaseUrl)
        val brand = config.brand

        val response = try {
            val request = HttpRequestBuilder().apply {
                contentType(ContentType.Application.Json)
                setBody(SearchProfileByEmailRequest(input, brand))
                url {
                    protocol = clientUrl.protocol
                    host = clientUrl.host
                    // The template resolves to a list of segments; appending each one separately
                    // lets Ktor encode every segment on its own rather than as one raw path.
                    resolvePathTemplate(ApiEndpoint.SEARCH_PROFILE, clientId)
                        .forEach { segment -> appendPathSegments(segment) }
                }
                method = HttpMethod.Post
            }
            // Only building and executing the request sit inside the try, so the status check
            // below runs outside this exception mapping.
            HttpStatement(request, tokenStorage).execute()
        } catch (_: UnresolvedAddressException) {
            // Host name could not be resolved
            val error = SdkException(4)
            // Each mapped failure is logged before being thrown, so callers receive the same
            // SdkException that appears in the log.
            Logger.e(error) { "Error is: $error" }
            throw error
        } catch (e: SerializationException) {
            // Both SerializationException and ContentConvertException map to code 6, with the original kept as the cause.
            val wrappedError = SdkException(6, e)
            Logger.e(wrappedError) { "Error is: $wrappedError" }
            throw wrappedError
        } catch (e: ContentConvertException) {
            val wrappedError = SdkException(6, e)
            Logger.e(wrappedError) { "Error is: $wrappedError" }
            throw wrappedError
        } catch (e: CancellationException) {
            // Cancellation is rethrown unchanged so coroutine cancellation propagates; this clause
            // must stay above the general Exception catch or it would become code 8.
            throw e
        } catch (e: ApiException) {
            // ApiException passes through unwrapped, keeping its own details instead of being
            // turned into code 8.
            throw e
        } catch (e: Exception) {
            // Any other exception becomes code 8, with the original kept as the cause.
            val wrappedError = SdkException(8, e)
            Logger.e(wrappedError) { "Error is: $wrappedError" }
            throw wrappedError
        }

        // A status inside the SUCCESS range is decoded as the search result. Any other status is
        // turned into an exception by mapErrorResponse, then logged and thrown.
        return if (response.status.value in HttpStatus.SUCCESS.range) {
            response.body<SearchProfileResponse>()
        } else {
            val error = response.mapErrorResponse()
            Logger.e(error) { "Error is: $error" }
            throw error
        }
    }

    @Suppress("LongMethod")
    override suspend fun loadData(userId: String?): GetProfileResponse {
        val tokenService = tokenService
        val tokenStorage = httpClient

        val config = tokenService.configuration
        val clientId = config.clientId
        val clientUrl = ClientBaseUrl.toClientUrl(config.clientBaseUrl)

        val response = try {
            // If both ids are null, code 9 is thrown; because this throw sits inside the try, the
            // catch clauses below also see it.
            val targetUserId = userId ?: getAuthClient().getUserId()
                ?: throw SdkException(9)

            val request = HttpRequestBuilder().apply {
                contentType(ContentType.Application.Json)
                enableFlagHeader()
                // The access token and cookie are read from the auth client each time a request is
                // built.
                applySession(this, getAuthClient().getUserAccessToken(), getAuthClient().getCookie())
                url {
                    protocol = clientUrl.protocol
                    host = clientUrl.host
                    resolvePathTemplate(ApiEndpoint.PROFILE, clientId, targetUserId)
                        .forEach { segment -> appendPathSegments(segment) }
                }
                method = HttpMethod.Get
            }
            HttpStatement(request, tokenStorage).execute()
        } catch (_: UnresolvedAddressException) {
            // Host name could not be resolved
            val error = SdkException(4)
            Logger.e(error) { "Error is: $error" }
            throw error
        } catch (e: SerializationException) {
            val wrappedError = SdkException(6, e)
            Logger.e(wrappedError) { "Error is: $wrappedError" }
            throw wrappedError
        } catch (e: ContentConvertException) {
            val wrappedError = SdkException(6, e)
            Logger.e(wrappedError) { "Error is: $wrappedError" }
            throw wrappedError
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            throw e
        } catch (e: Exception) {
            val wrappedError = SdkException(8, e)
            Logger.e(wrappedError) { "Error is: $wrappedError" }
            throw wrappedError
        }

        // Success handling and error mapping follow the same rule as in fetchData, but decode a
        // GetProfileResponse.
        return if (response.status.value in HttpStatus.SUCCESS.range) {
            response.body<GetProfileResponse>()
        } else {
            val error = response.mapErrorResponse()
            Logger.e(error) { "Error is: $error" }
            throw error
        }
    }
}
