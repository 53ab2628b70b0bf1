/*
 * Looks up the advertising ID and the limit-ad-tracking flag, stores both on the ad parameters
 * provider and then refreshes its cached user data. Any failure is logged, not thrown.
 */
package app.di

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import logging.AppLogger

class AdIdCacheWriter(
    private val context: AnalyticsContext
) {
    suspend operator fun invoke() =
        try {
            val consentHelper = context.appConfig
            // A null ID or a failed lookup becomes the literal "GAID", so adIdKey never receives
            // null.
            val adId = try {
                AdvertisingIdClient.getAdvertisingIdInfo(
                    consentHelper.context
                ).id ?: "GAID"
            } catch (e: Exception) {
                "GAID"
            }

            // The ID info is fetched a second time here. If that lookup fails, tracking is
            // reported as not limited.
            val limitedAd = try {
                AdvertisingIdClient.getAdvertisingIdInfo(
                    consentHelper.context
                ).isLimitAdTrackingEnabled
            } catch (e: Exception) {
                false
            }

            val params = context.talreBexMacros
            params.adIdKey = adId
            params.limitedAdTracking = limitedAd
            // Called only after both fields have been assigned.
            params.refreshCachedUserData()

        } catch (e: Exception) {
            AppLogger.logError(e, "Failed to cache data")
        }
}
