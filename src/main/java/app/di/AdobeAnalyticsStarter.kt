/*
 * Starts the Adobe Mobile SDK lifecycle with device and provider context values, unless a remote
 * flag turns the SDK off. It first reads the advertising ID (or the "GAID" fallback) and the
 * stored TV provider name. It then writes them into the config cache, and that cache is handed to
 * MobileCore as lifecycle data.
 */
package app.di

import android.app.Application
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import app.component.FormCallbacks
import com.adobe.marketing.mobile.MobileCore
import kotlin.Pair

class AdobeAnalyticsStarter(
    private val dependencies: FormCallbacks,
    private val application: Application
) {
    suspend operator fun invoke() {
        val deviceId = try {
            AdvertisingIdClient.getAdvertisingIdInfo(
                dependencies.consentHelper.context
            ).id
                ?: "GAID"
        } catch (e: Exception) {
            "GAID"
        }

        val providerName = dependencies.tveSessionRepository
            .preferenceDataStore
            .getValue("tve_provider_name")

        val config = dependencies.appConfigCache

        // If is_adobe_sdk_disabled is true, nothing is written to the cache and MobileCore is
        // never started.
        if (!config.appConfigLoader.settings.loader.getFlag("is_adobe_sdk_disabled")) {

            val cache = config.cache

            // A missing provider name is sent as "not available".
            cache.putAll(
                mapOf(
                    Pair("tve.did", deviceId),
                    Pair("tve.app", "SAMPLEAPP"),
                    Pair("tve.platform", "Android"),
                    Pair("tve.network", providerName ?: "not available")
                )
            )

            // The application is registered before lifecycleStart is called.
            MobileCore.setApplication(application)
            MobileCore.lifecycleStart(cache)
        }
    }
}
