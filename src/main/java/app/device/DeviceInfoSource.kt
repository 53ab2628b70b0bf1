package app.device

import ads.params.AdParamsProvider
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * The device's advertising identity as the ad parameters carry it: the advertising id ("GAID" when
 * Play services can't give one) and whether the user limited ad tracking.
 */
class DeviceInfoSource(
    private val context: Context,
    private val adParams: AdParamsProvider,
) {
    /** Reads the advertising id off the main thread and stores it with the cached user data. */
    suspend fun refresh() {
        val info = withContext(Dispatchers.IO) {
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (e: Exception) {
                AppLogger.logError(e, "Advertising id not available")
                null
            }
        }
        adParams.adIdKey = info?.id ?: "GAID"
        adParams.limitedAdTracking = info?.isLimitAdTrackingEnabled ?: false
        adParams.refreshCachedUserData()
    }
}
