/*
 * Maps a RemoteConfigProvider to its FeatureManager. A LaunchDarkly provider yields a manager
 * built from the application, its apiKey and the app version; any other type throws
 * IllegalArgumentException.
 */
package com.cylara.featureflags

import android.app.Application
import com.cylara.featureflags.remoteFeatureManager.LaunchDarklyFeatureManager

class RemoteFeatureManager(
    private val application: Application,
    private val appVersion: String
) {
    fun factory(provider: RemoteConfigProvider): FeatureManager = when (provider) {
        is LaunchDarkly -> LaunchDarklyFeatureManager(application, provider.apiKey, appVersion)
        else -> throw IllegalArgumentException()
    }
}
