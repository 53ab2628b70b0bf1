package com.vl.talrebex.playersdk.utils

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info as AdvertisingIdInfo
import android.content.Context
import android.provider.Settings
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Centralized manager for fetching and caching Advertising ID info (AdId and LAT flag).
 * Concurrent callers share a single in-progress fetch.
 *
 * The fetch runs with a 3 second timeout.
 */
object AdvertisingInfoManager {

    /**
     * Cached result of the last completed fetch. Null until a fetch finishes, and it stays null
     * when the fetch timed out or failed.
     */
    @Volatile
    private var advertisingInfo: AdvertisingIdInfo? = null

    /**
     * Shared fetch that concurrent callers await. The fetch job clears it under the lock when it
     * finishes.
     */
    @Volatile
    private var fetchInProgress: Deferred<AdvertisingIdInfo?>? = null

    private val lock = Any()

    @Volatile
    var advtId: String?=null

    /**
     * Treated as limited until a lookup proves otherwise.
     */
    @Volatile
    var advtLat: Boolean = true

    /**
     * Fetches the advertising ID (suspending) and stores it in [advtId].
     * On Fire TV the ID comes from VLUtils. Otherwise falls back to the device ID
     * if no advertising ID is available or an exception occurs.
     */
    suspend fun getAdvertisingId(context: Context): String? = withContext(Dispatchers.Default) {
        // Fire TV takes its ID from VLUtils, because getAdvertisingInfo returns null on that
        // device.
        advtId = if( VLUtils.isFireTVDevice(context))
            VLUtils.getAdvertisingID(context)
        else try {
            // A null advertising ID falls back to the device ID.
            getAdvertisingId(context, false) ?: VLUtils.getDeviceId(context)
        }catch (ex: Exception){
            Log.e("getAdvertisingId","Exception in getAdvertisingId : ",ex)
            VLUtils.getDeviceId(context)
        }
        return@withContext advtId
    }

    suspend fun getAdvertisingId(context: Context, isForceFetch: Boolean = false): String? {
        return getAdvertisingInfo(context, isForceFetch)?.id
    }

    private suspend fun fetchAdvertisingInfoSafe(context: Context): AdvertisingIdInfo? {
        return withContext(Dispatchers.IO) {
            try {
                // Gives up after 3000 ms and returns null instead of throwing.
                val info = withTimeoutOrNull(3000L) {
                    CoroutineScope(Dispatchers.IO).async {
                        AdvertisingIdClient.getAdvertisingIdInfo(context)
                    }.await()
                }

                if (info == null) {
                    Log.i("AdvertisingInfoManager", "Timeout fetching Ad ID")
                    null
                } else {
                    info
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Clear the cached advertising ID (e.g. for privacy or debug).
     */
    fun clearCache() {
        // Does not reset advtLat or cancel a fetch that is already running.
        advertisingInfo = null
        advtId=null
    }

    suspend fun getAdvertisingInfo(context: Context, isForceFetch: Boolean): AdvertisingIdInfo? {
        // A forced fetch skips the cache, but it still joins a fetch already in progress.
        if (!isForceFetch) {
            // Already have info
            advertisingInfo?.let {
                Log.i("AdvertisingInfoManager","Returning cached Advertising ID info...")
                return it
            }
        }

        Log.i("AdvertisingInfoManager","Fetching Advertising ID info...")
        // Check if the device is a Fire TV
        if (VLUtils.isFireTVDevice(context)) {
            Log.i("AdvertisingInfoManager","Device is Fire TV, fetching Advertising ID using VLUtils...")
            return null
        }

        // Wait for any in-progress fetch (avoid multiple requests)
        val fetchDeferred = synchronized(lock) {
            // This scope is not tied to the caller, so cancelling one waiter does not cancel the
            // shared fetch.
            fetchInProgress ?: CoroutineScope(Dispatchers.IO).async {
                // Uses the application context because the job can outlive the caller's context.
                val info = fetchAdvertisingInfoSafe(context.applicationContext)
                advertisingInfo = info
                // Cache the info first so getAdvertisingId() and isLimitAdTrackingEnabled() can read it.
                if (info != null) {
                    getAdvertisingId(context)
                    isLimitAdTrackingEnabled(context)
                }
                Log.i("AdvertisingInfoManager","Fetched Advertising ID info: $info")
                // Cleared under the same lock so the next caller starts a fresh fetch.
                synchronized(lock) { fetchInProgress = null }
                info
            }.also { fetchInProgress = it }
        }
        // Await completion for all, including those that triggered the fetch.
        return fetchDeferred.await()
    }

    /**
     * Returns whether ad tracking is limited (user opted out, etc.).
     */
    suspend fun isLimitAdTrackingEnabled(context: Context): Boolean {
        if (VLUtils.isFireTVDevice(context)) {
            val adTrackingLimited = Settings.Secure.getInt(context.contentResolver, "limit_ad_tracking", 0)
            Log.i("AdvertisingInfoManager", "Fire TV Limit Ad Tracking: $adTrackingLimited")
            return (adTrackingLimited == 1).also { advtLat=it }
        }
        // With no info, tracking is reported as limited (true).
        return (getAdvertisingInfo(context, false)?.isLimitAdTrackingEnabled ?: true).also { advtLat=it }
    }
}
