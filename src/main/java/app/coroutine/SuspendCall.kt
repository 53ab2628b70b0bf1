package app.coroutine

import api.SubscriptionApi
import app.credentials.NewsLetterCredentials
import kotlinx.serialization.json.Json
import network.model.NewsLetterAuthTokenRequest
import network.model.NewsLetterSubscriptionRequest
import network.model.NewsLetterSubscriptions
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The newsletter service client: the server, client id and secret come with the remote config's
 * NewsLetterCredentials; a client token is fetched first and then sent with the subscription.
 */
class SuspendCall(private val httpClient: OkHttpClient) {

    private fun api(credentials: NewsLetterCredentials): SubscriptionApi =
        Retrofit.Builder()
            .baseUrl(credentials.url)
            .client(httpClient)
            .addConverterFactory(Json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(SubscriptionApi::class.java)

    /** A client token for the newsletter API. */
    suspend fun getAccessToken(credentials: NewsLetterCredentials): String =
        api(credentials).fetchAuthToken(credentials.clientId, NewsLetterAuthTokenRequest(credentials.secret)).data.clientToken

    /** Subscribes [email] to the daily newsletter; [authorization] is the whole header value ("Bearer <token>"). */
    suspend fun subscribe(credentials: NewsLetterCredentials, authorization: String, email: String) =
        api(credentials).updateNewsletterSubscriptions(
            authorization,
            credentials.clientId,
            NewsLetterSubscriptionRequest(email = email, subscriptions = NewsLetterSubscriptions(subDaily = true)),
        )
}
