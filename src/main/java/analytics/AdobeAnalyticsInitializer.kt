/*
 * Starts the Adobe Mobile SDK unless the remote config flag disables it, and suspends until the
 * SDK's initialization callback resumes the coroutine. It then applies a fixed analytics
 * configuration and fetches the Experience Cloud ID (MID) with retries. The result goes to both
 * `midRepository.adobeMid` and `setMid`. Any failure other than cancellation leaves null in both
 * places.
 */
package analytics

import android.app.Application
import app.flags.RemoteConfigManager
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import config.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLogger
import kotlin.coroutines.resumeWithException

class AdobeAnalyticsInitializer(
    private val application: Application,
    private val midRepository: MidRepository,
    private val privacyConfig: AppConfig,
    private val appConfigLoader: RemoteConfigManager
) {
    private val analyticsConfig = mapOf(
        "analytics.server" to "metrics.example",
        "media.channel" to "On-Domain",
        "analytics.rsids" to "YOUR_REPORT_SUITE_ID"
    )

    /**
     * Each attempt suspends until AdobeMidCallback resumes it with an ID, or with null on failure.
     * The delay also runs after the last failed attempt, so 3 retries at 500 ms wait up to 1500 ms
     * in total. A maxRetries of zero returns null without calling the SDK.
     */
    private suspend fun fetchMidWithRetries(
        maxRetries: Int,
        retryDelayMillis: Long
    ): String? {
        repeat(maxRetries) { attempt ->
            val mid = suspendCancellableCoroutine { continuation ->
                Identity.getExperienceCloudId(AdobeMidCallback(continuation))
            }
            if (mid != null) return mid

            AppLogger.info("Retrying Adobe MID fetch (attempt ${attempt + 1}/$maxRetries)")
            delay(retryDelayMillis)
        }
        AppLogger.error("Failed to retrieve Adobe MID after $maxRetries retries")
        return null
    }

    suspend fun initializeSdk(appId: String) {
        // Returning here skips every SDK call and leaves midRepository untouched.
        if (appConfigLoader.appConfigRepository.remoteConfig.getBoolean("is_adobe_sdk_disabled")) {
            AppLogger.debug("Adobe SDK is disabled via Remote Config")
            return
        }
        if (privacyConfig.isDebugBuild()) {
            MobileCore.setLogLevel(LoggingMode.DEBUG)
        }
        try {
            // A synchronous throw from initialize is forwarded through resumeWithException, so it
            // reaches the outer catch like an asynchronous failure.
            suspendCancellableCoroutine<Unit> { continuation ->
                try {
                    MobileCore.initialize(
                        application,
                        appId,
                        InitializeCallback(continuation)
                    )
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }

            MobileCore.updateConfiguration(analyticsConfig)

            val adobeMid = fetchMidWithRetries(maxRetries = 3, retryDelayMillis = 500L)
            midRepository.adobeMid.value = adobeMid
            midRepository.setMid(adobeMid)
            AppLogger.debug("Adobe SDK initialized")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any failure other than cancellation stores null in both places.
            midRepository.adobeMid.value = null
            midRepository.setMid(null)
            AppLogger.exception(e)
        }
    }
}
