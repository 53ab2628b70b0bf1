/*
 * Declares two Retrofit POST endpoints under a client id path. One turns a request body into a
 * NewsLetterToken. The other updates newsletter subscriptions, returns no body, and sends the
 * given Authorization string as a header unchanged.
 */
package api

import network.model.NewsLetterAuthTokenRequest
import network.model.NewsLetterSubscriptionRequest
import network.model.NewsLetterToken
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

internal interface SubscriptionApi {
    @POST("v4/client/{client_id}/subscriptions/newsletters")
    suspend fun updateNewsletterSubscriptions(@Header("Authorization") authBearerToken: String, @Path("client_id") clientId: String, @Body data: NewsLetterSubscriptionRequest)

    @POST("v4/client/{client_id}/auth/token")
    suspend fun fetchAuthToken(@Path("client_id") clientId: String, @Body data: NewsLetterAuthTokenRequest): NewsLetterToken
}
