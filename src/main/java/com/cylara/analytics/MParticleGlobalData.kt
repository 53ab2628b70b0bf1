/*
 * Holds a shared map of global analytics attributes, seeded with platform, product name and app
 * version, with every read and write done under a lock on the map. Callers can read one key or
 * take a copy without null values. A write is skipped when the key is already present with a null
 * value, and the feed tier is written from the current app config tier.
 */
package com.cylara.analytics

import com.cylara.config.AppValues
import com.cylara.injection.AppModule
import com.cylara.model.structures.Config

object MParticleGlobalData {

    private val map = hashMapOf<String, String?>(
        MParticleKey.PLATFORM.value to "Android",
        MParticleKey.PRODUCT_NAME.value to AppValues.analyticsAppName,
        MParticleKey.APP_VERSION.value to "11.1.0",
    )

    fun get(key: String): String? = synchronized(map) {
        map[key]
    }

    /**
     * Returns a new map built under the lock, so callers can use it after the lock is released.
     */
    fun getAllNonNull(): Map<String, String> = synchronized(map) {
        map.filterValues { it != null }.mapValues { it.value as String }.toMap()
    }

    fun setValueOrOverrideNull(key: MParticleKey, value: String?) {
        synchronized(map) {
            // Stores the value when the key is missing or holds a non-null value; a key already
            // set to null stays null.
            if (!map.containsKey(key.value) || map.containsKey(key.value) && map[key.value] != null) {
                map[key.value] = value
            }
        }
    }

    fun updateFeedTier() {
        setValueOrOverrideNull(
            MParticleKey.FEED_TIER,
            when (AppModule.modelStore.appConfig.currentTier) {
                Config.Tier.BETA -> MParticleFeedTier.BETA
                Config.Tier.PROD -> MParticleFeedTier.PROD
                else -> MParticleFeedTier.TEST
            }.value
        )
    }
}
