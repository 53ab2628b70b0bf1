package com.sky.core.player.sdk.remoteconfiguration

import com.google.gson.Gson
import com.sky.core.player.sdk.remoteconfiguration.exception.RemoteConfigurationException
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps the last remote configuration that [service] fetched, and the failure of the last fetch;
 * until one is fetched, the configuration bundled with the SDK ([defaultConfiguration]) stands in.
 * While locked (a session reads its configuration), a fetched configuration waits and is taken on
 * unlock, so the session sees one configuration throughout.
 */
internal class InMemoryConfigurationCache(
    private val service: RemoteConfigurationService,
    defaultConfiguration: InputStream,
    private val coroutineScope: CoroutineScope,
    private val gson: Gson,
) : ConfigurationCache {

    private val default: RemoteConfiguration? by lazy {
        runCatching { defaultConfiguration.use { RemoteConfiguration.deserialize(gson, it, RemoteConfiguration.Source.DEFAULT) } }.getOrNull()
    }
    private var current: Pair<RemoteConfiguration?, Throwable?>? = null
    private var pending: Pair<RemoteConfiguration?, Throwable?>? = null
    private var locks = 0

    override fun fetchAndCacheConfiguration(forceRefetch: Boolean) {
        coroutineScope.launch {
            val fetched = try {
                service.fetchConfiguration(forceRefetch)?.let { it to null }
            } catch (e: RemoteConfigurationException) {
                (current?.first to e)
            } ?: return@launch
            synchronized(this@InMemoryConfigurationCache) {
                if (locks > 0) pending = fetched else current = fetched
            }
        }
    }

    @Synchronized
    override fun getConfigAndFailure(): Pair<RemoteConfiguration?, Throwable?> =
        current?.let { (config, failure) -> (config ?: default) to failure } ?: (default to null)

    @Synchronized
    override fun lock() {
        locks++
    }

    @Synchronized
    override fun unlock() {
        if (locks > 0 && --locks == 0) {
            pending?.let { current = it }
            pending = null
        }
    }
}
