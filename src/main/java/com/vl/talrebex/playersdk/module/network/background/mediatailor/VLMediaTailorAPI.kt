/*
 * Opens an ad-insertion session for a playback URL and then polls that session's tracking data.
 * getTrackingURL rewrites the URL, posts a session body, stores the returned tracking URL in
 * MediaTailorAdsPollingUtil and starts polling. fetchTrackingData collects getTrackingDataFlow and
 * passes each result to the util's listener on the main thread. Polling state (trackingUrl,
 * nextToken, isLiveStream, liveStartTime) lives in MediaTailorAdsPollingUtil, and the running work
 * is held in two job fields that cancelJobs stops. A failure in the polling job restarts polling
 * through resetAdPolling, while beacon URLs are called on a separate job.
 */
package com.vl.talrebex.playersdk.module.network.background.mediatailor

import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.vl.talrebex.playersdk.module.data.api.Avail
import com.vl.talrebex.playersdk.module.data.api.TrackingData
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.network.BaseAPI
import com.vl.talrebex.playersdk.module.network.NetworkResult
import com.vl.talrebex.playersdk.utils.Macros
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("NOTHING_TO_INLINE")
internal object VLMediaTailorAPI : BaseAPI() {

    @PublishedApi
    internal const val TAG: String = "VLMediaTailorAPI"

    @PublishedApi
    internal val USER_AGENT: String? = System.getProperty("http.agent")


    val gson= Gson()
    /**
     * Shared request headers: each getTrackingURL call clears and refills them, while
     * callBeaconEventUrl builds its own local map instead.
     */
    val headers: MutableMap<String, String> = hashMapOf()


    /**
     * Built lazily, so the Retrofit service is created on the first request rather than when the
     * object loads.
     */
    private val mediaTailorAdsPollingRepo by lazy { MediaTailorAdsPollingRepo(getBaseRetrofitService(MediaTailorAdsPollingInterface::class.java)) }

    private fun fetchTrackingData() {
        Log.d(TAG, "fetchTrackingData() called")
        // Cancelling the previous job first means a repeated call replaces the polling loop
        // instead of running a second one beside it.
        trackingDataJob?.cancel()
        trackingDataJob =
            CoroutineScope(Dispatchers.Default).launch(adsPollingExceptionHandler) {
                delay(1000)
                getTrackingDataFlow().collect {
                    Log.d(TAG, "getTrackingDataFlow collect: ")
                    // Listener calls and the liveStartTime write run on Main; a null response is
                    // reported as an empty avail list.
                    withContext(Dispatchers.Main) {
                        MediaTailorAdsPollingUtil.onAdParsedListener?.onAdsParsed(
                            it?.avails ?: emptyList(),
                            MediaTailorAdsPollingUtil.trackingUrl
                        );
                        if (MediaTailorAdsPollingUtil.isLiveStream) {
                            MediaTailorAdsPollingUtil.liveStartTime = it?.dashAvailabilityStartTime
                        }
                    }
                }
            }
    }

    /**
     * Any uncaught failure in the polling job calls resetAdPolling, which starts a new job, so
     * polling resumes after the one-second initial delay.
     */
    private val adsPollingExceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.d(TAG, "adsDataException = $exception")
        exception.printStackTrace()
        resetAdPolling()
    }

    /**
     * Beacon failures are only logged; an exception ends that coroutine, so the remaining URLs in
     * that batch are not requested.
     */
    private val adsPollingExceptionHandlerBeaconCall = CoroutineExceptionHandler { _, exception ->
        Log.d(TAG, "adsDataException BeaconCall = $exception")
    }


    /**
     * Cold flow: the loop runs once per collector. For live streams it emits every response, feeds
     * the returned nextToken into the next request every 2 s, and never ends by itself. Otherwise
     * it stops at the first response with a non-empty avail; empty responses are emitted only the
     * first time. Example: five empty responses give one emit, five requests and four 2 s waits,
     * because the break happens before the fifth delay.
     */
    internal fun getTrackingDataFlow(): Flow<TrackingData?> = flow<TrackingData?> {

        val maxAttempts = 5
        var currentAttempt = 0
        var firstRequest = true
        while (true) {
            val trackingData = mediaTailorAdsPollingRepo.callTrackingDataAsync(
                MediaTailorAdsPollingUtil.trackingUrl, MediaTailorAdsPollingUtil.nextToken
            )

            if (MediaTailorAdsPollingUtil.isLiveStream) {
                emit(trackingData)
                MediaTailorAdsPollingUtil.nextToken = trackingData?.nextToken
                Log.d(
                    "TrackingFlow",
                    "Delaying next call by (nextToken=${trackingData?.nextToken})"
                )
                delay(2000)
            } else {
                // Null avails and lists where every avail is empty both yield null here, so both
                // count as "no data yet".
                val isValidData = trackingData?.avails?.filterNonEmptyAvails()
                if (isValidData != null) {
                    emit(trackingData)
                    break
                } else {
                    if (firstRequest) {
                        // Emit only for first request
                        emit(trackingData)
                        firstRequest = false
                    }
                    currentAttempt++
                    if (currentAttempt >= maxAttempts) {
                        Log.d(TAG, "No ads data after $currentAttempt attempts, stopping tracking flow.")
                        break
                    }
                    delay(2000)
                }
            }
        }
    }


    /**
     * Collects avails that have zero duration and null or empty ads, returning null rather than an
     * empty list when none match.
     */
    fun List<Avail>.filterEmptyAvails(): List<Avail>? {
        val filteredAds = arrayListOf<Avail>()

        for (datum in this) {
            if (datum.durationInSeconds == 0.0 && datum.ads.isNullOrEmpty()) {
                filteredAds.add(datum)
            }
        }

        return if (filteredAds.isNotEmpty()) {
            filteredAds
        } else {
            null
        }
    }

    /**
     * Keeps avails with a non-zero duration or at least one ad. Example: [0.0 s with no ads, 30.0
     * s with no ads] gives [the 30.0 s avail]; no survivors gives null.
     */
    fun List<Avail>.filterNonEmptyAvails(): List<Avail>? {
        val filteredAds = arrayListOf<Avail>()

        for (datum in this) {
            if (datum.durationInSeconds == 0.0 && datum.ads.isNullOrEmpty()) {
                continue
            }
            filteredAds.add(datum)
        }

        return if (filteredAds.isNotEmpty()) {
            filteredAds
        } else {
            null
        }
    }

    /**
     * Starts runTrackingEvents on a new Default scope with no exception handler attached.
     */
    private fun processTrackingAdsEvent() {
        CoroutineScope(Dispatchers.Default).launch {
            MediaTailorAdsPollingUtil.runTrackingEvents()
        }
    }


    private var trackingDataJob: Job? = null

    /**
     * Sends only a user-agent header, with no Authorization. Each call overwrites
     * beaconEventsCallJob, so cancelJobs reaches only the latest batch. URLs are requested one
     * after another in list order.
     */
    fun callBeaconEventUrl(beaconUrls: List<String>) {
        val headers = hashMapOf<String, String>()
        headers["user-agent"] = USER_AGENT ?: ""



        beaconEventsCallJob =
            CoroutineScope(Dispatchers.Default).launch(adsPollingExceptionHandlerBeaconCall) {
                // This check only skips the batch if the job was cancelled before it started
                // running.
                if (!isActive) return@launch
                beaconUrls.forEach {
                    mediaTailorAdsPollingRepo.callBeaconUrl(headers, it).let { response ->
                        Log.d(TAG, "$response . headers,$headers,beaconURL:($it)")

                    }
                }
            }

    }

    private var beaconEventsCallJob: Job? = null


    fun cancelJobs() {
        Log.d(TAG, " cancelJobs() canceling Jobs...   ")
        cancelTrackingDataJob()
        if (beaconEventsCallJob?.isCancelled == true) return
        beaconEventsCallJob?.cancel()
        Log.d(TAG, " cancelJobs() beaconEventsCallJob canceled")
    }

    fun cancelTrackingDataJob() {
        Log.d(TAG,
            " cancelTrackingDataJob() canceling trackingDataJob...   ${trackingDataJob?.key}###${trackingDataJob?.hashCode()}")
        if (trackingDataJob?.isCancelled == true) return
        trackingDataJob?.cancel()
        Log.d(TAG, " cancelTrackingDataJob() trackingDataJob canceled")
    }

    suspend fun getTrackingURL(authToken: String, url: String,isDVR : Boolean = false): NetworkResult<String> {
        Log.d(TAG, "getTrackingURL called with url: $url")
        return withContext(Dispatchers.IO) {
            // Cleared so headers from an earlier session call do not carry over.
            headers.clear()
            headers["Authorization"] = authToken
            headers["user-agent"] = USER_AGENT ?: ""
            headers["X-Device-User-Agent"] = USER_AGENT ?: ""

            val replacedUrl = Macros.replaceURl(url)

            /* Keep only the query params that are neither ads.* nor aws.logMode */
            val uri = Uri.parse(replacedUrl)
            val originalQueryParams = uri.queryParameterNames

            // queryParameterNames is a set and getQueryParameter returns the first value, so a
            // repeated key keeps only its first value. Values are decoded and then re-encoded, so
            // a space becomes "+".
            val defaultParams = originalQueryParams
                .filterNot { key ->
                    key.startsWith("ads.", ignoreCase = true) ||
                            key.equals("aws.logMode", ignoreCase = true)
                }
                .joinToString("&") { key ->
                    val encoded = URLEncoder.encode(uri.getQueryParameter(key) ?: "", "UTF-8")
                    "$key=$encoded"
                }

            val baseUrl = replacedUrl.substringBefore('?')
            var cleanUrl = if (defaultParams.isNotEmpty()) "$baseUrl?$defaultParams" else baseUrl
            // These replacements apply anywhere in the URL, including the host or query.
            cleanUrl = cleanUrl.replace("/master/", "/session/")
            cleanUrl = cleanUrl.replace("/dash/", "/session/")

            /* Example for creating sessionBody with adsParams: */
            val queryPart = replacedUrl.substringAfter('?', "")
            var logMode: String? = null
            val adsParams = JsonObject()
            queryPart.split("&").forEach { pair ->
                val (key, value) = pair.split("=", limit = 2)
                    .let { it[0] to it.getOrElse(1) { "" } }

                when {
                    // The prefix test ignores case but substringAfter does not, so "ADS.id" is
                    // stored whole as "ADS.id". A repeated key overwrites its earlier value.
                    key.startsWith("ads.", ignoreCase = true) ->
                        adsParams.addProperty(key.substringAfter("ads.", key), value)

                    key.equals("aws.logMode", ignoreCase = true) ->
                        logMode = value
                }
            }

            // This object is added to the body only for DVR sessions.
            val availSuppression = JsonObject().apply {
                addProperty("mode", "BEHIND_LIVE_EDGE")
                addProperty("value","00:00:00")
            }
            val sessionBody = JsonObject().apply {
                add("adsParams", adsParams)
                if(isDVR) {
                    add("availSuppression", availSuppression)
                }

                if (logMode != null) {
                    addProperty("logMode", logMode)
                    Log.d(TAG, "AWS logMode parameter detected: $logMode")
                }
            }
            Log.d(TAG, " sessionBody  $sessionBody ")

            val mediaTailorResponse =
                mediaTailorAdsPollingRepo.callTrackingUrlAsync(headers, cleanUrl, sessionBody)
            // The returned tracking and manifest values are joined to cleanUrl's protocol and
            // host; URL.host excludes any port, so a port is not carried over.
            if (mediaTailorResponse != null) {
                val customUrl= URL(cleanUrl)
                Log.d(TAG, ":-  ${customUrl.protocol}://${customUrl.host}${mediaTailorResponse.trackingUrl}")
                MediaTailorAdsPollingUtil.trackingUrl = "${customUrl.protocol}://${customUrl.host}${mediaTailorResponse.trackingUrl}"
                Log.d(TAG, "trackingUrl  := ${MediaTailorAdsPollingUtil.trackingUrl}")
                cleanUrl =  "${customUrl.protocol}://${customUrl.host}${mediaTailorResponse.manifestUrl}"
                // trackingUrl must be set before this call because the polling flow reads it on
                // every request.
                initiateTrackingData()
                NetworkResult.Success(
                    cleanUrl
                )
            } else {
                Log.d(TAG, "session data not available := ")
                // A null session response becomes an ApiError carrying VL_401; no polling is
                // started in this case.
                NetworkResult.ApiError(
                    VideoSignatureResponse().apply {
                        vlErrorCode = "VL_401"
                        errorCode = "Invalid Media tailor response"
                        errorMessage = "There was an error fetching session url!"
                    }
                )
            }
        }
    }


    fun initiateTrackingData() {
        fetchTrackingData()
    }


    /**
     * Removes the util's pending handler callback before starting a fresh polling job.
     */
    fun resetAdPolling() {
        MediaTailorAdsPollingUtil.removeHandlerCallback()
        initiateTrackingData()
    }
}
