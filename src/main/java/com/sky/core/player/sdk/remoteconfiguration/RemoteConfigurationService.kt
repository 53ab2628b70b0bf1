package com.sky.core.player.sdk.remoteconfiguration

/** Fetches the SDK's remote configuration; null when none could be had. */
interface RemoteConfigurationService {
    fun fetchConfiguration(forceRefetch: Boolean): RemoteConfiguration?
}
