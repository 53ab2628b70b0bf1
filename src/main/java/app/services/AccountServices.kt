package app.services

import android.content.Context
import app.R
import app.auth.AuthApiClient
import app.auth.api.NetworkClient
import app.fetch.DataFetcher
import app.fetch.ProfileService
import app.registry.ServiceRegistry
import app.session2.SessionStore
import app.subscriptions.repository.FormCallbacks
import app.subscriptions.repository.SubscriptionsRepositoryImpl
import app.tenant.TokenService
import client.config.ConfigurationProperties
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Builds the account client: registers the configuration, the HTTP client, the session store and
 * the services that CompositeService looks up, for the account server at [baseUrl] (the
 * account_server_url setting unless given), and returns the client the request senders run on.
 */
object AccountServices {
    fun create(
        context: Context,
        baseUrl: String = context.getString(R.string.account_server_url),
        clientId: String = context.getString(R.string.account_client_id),
        brand: String = context.getString(R.string.account_brand),
    ): CompositeService {
        val httpClient = HttpClient(OkHttp) {
            install(ContentNegotiation) {
                json(Json { ignoreUnknownKeys = true })
            }
        }
        ServiceRegistry.register(TokenService::class, TokenService(ConfigurationProperties(brand, baseUrl, "", clientId)))
        ServiceRegistry.register(HttpClient::class, httpClient)
        ServiceRegistry.register(SessionStore::class, SessionStore(context))
        ServiceRegistry.register(NetworkClient::class, AuthApiClient())
        ServiceRegistry.register(FormCallbacks::class, SubscriptionsRepositoryImpl())
        ServiceRegistry.register(DataFetcher::class, ProfileService())
        return CompositeService()
    }
}
