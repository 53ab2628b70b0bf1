package com.sky.core.player.sdk.remoteconfiguration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Fetches the remote configuration into [cache] each time the app comes to the foreground. */
internal class RemoteConfigurationLifecycleEventObserver(private val cache: ConfigurationCache) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) cache.fetchAndCacheConfiguration()
    }
}
