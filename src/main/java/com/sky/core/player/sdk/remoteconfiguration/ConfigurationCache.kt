/*
 * Contract for fetching, caching, reading and locking remote configuration along with its last
 * failure.
 */
package com.sky.core.player.sdk.remoteconfiguration

interface ConfigurationCache {
    fun fetchAndCacheConfiguration(forceRefetch: Boolean = false)

    fun getConfigAndFailure(): Pair<RemoteConfiguration?, Throwable?>

    fun lock()

    fun unlock()
}
