package app.services

import app.auth.api.NetworkClient
import app.error2.SdkException
import app.fetch.DataFetcher
import app.registry.ServiceRegistry
import app.session2.SessionStore
import app.subscriptions.repository.FormCallbacks

/**
 * Holds no state beyond the resolved services. Every call forwards to one of them, so behaviour
 * depends entirely on what the registry provides.
 */
class CompositeService @Throws(SdkException::class) constructor() {

    val session: SessionStore
    val network: NetworkClient
    val billing: FormCallbacks

    /** The profile search (app.fetch.ProfileService once registered); looked up when first used. */
    val logger: DataFetcher
        get() = (ServiceRegistry.get<DataFetcher>()
            ?: throw SdkException(DataFetcher::class)) as DataFetcher

    init {
        // Every service has to be registered; the first missing one fails construction.
        session = (ServiceRegistry.get<SessionStore>()
            ?: throw SdkException(SessionStore::class)) as SessionStore
        network = (ServiceRegistry.get<NetworkClient>()
            ?: throw SdkException(NetworkClient::class)) as NetworkClient
        billing = (ServiceRegistry.get<FormCallbacks>()
            ?: throw SdkException(FormCallbacks::class)) as FormCallbacks
    }
}
