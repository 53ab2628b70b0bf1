/*
 * Polls a cap-instructions JSON document from a list of CDN hosts in a coroutine loop and passes
 * the latest parsed result to a callback. Each round reorders the CDNs so the one set through
 * setCurrentCdnUrl comes first, then tries hosts in turn until one fetch succeeds. It then waits
 * for the parsed time-to-live, or one minute if nothing has been parsed. The parsed data lives in
 * a field that survives failed rounds, and starting a new poll cancels any running one.
 */
package com.sky.core.player.sdk.remoteconfiguration.cdncapinstructions

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.CdnCapInstructionsData
import com.sky.core.player.sdk.remoteconfiguration.cdncapinstructions.exception.CdnCapInstructionsException
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class CdnCapInstructionsServiceImpl(
    private val cachingOkHttpClient: OkHttpClient,
    private val gson: Gson,
    private val coroutineScope: CoroutineScope,
    private val settings: CdnCapInstructionsServiceSettings = CdnCapInstructionsServiceSettings()
) : CdnCapInstructionsService {

    companion object {
        const val SERVICE = "CapInstructionsService"
        const val CAP_INSTRUCTIONS_URI = "/caas/bitrate/cap-instructions.json"
        /**
         * One minute in milliseconds, used while no instructions have been parsed.
         */
        const val DEFAULT_POLL_DELAY = 60L * 1_000L
        const val MILLISECONDS = 1_000L
    }

    private var fetchJob: Job? = null
    /**
     * Never cleared, so a failed round keeps the previous value, which also sets the next delay.
     */
    private var cachedCdnInstructions: CdnCapInstructionsData? = null
    private var currentCdnUrl: String? = null

    override fun startPoll(cdnEndPoints: List<OVP.Cdn>, onData: (capData: CdnCapInstructionsData?) -> Unit) {
        if (cdnEndPoints.isEmpty()) {
            CvLog.d(SERVICE) { "CDN list is empty, service will not be started." }
            return
        }

        CvLog.d(SERVICE) { "Starting CDN capping service" }

        // Cancelling the running loop keeps a single poller, and the new job replaces the field.
        if (fetchJob?.isActive == true) {
            fetchJob?.cancel()
        }

        fetchJob = coroutineScope.launch {
            CvLog.d(SERVICE) { "CDN capping service started" }
            while (isActive) {
                fetchInstructions(cdnEndPoints)
                // Called every round even if every CDN failed, passing the earlier value, or null
                // before the first success.
                onData(cachedCdnInstructions)
                delay(getPollDelay())
            }
        }
    }

    override fun setCurrentCdnUrl(cdnUrl: String) {
        currentCdnUrl = cdnUrl
    }

    override fun endPoll() {
        fetchJob?.cancel()
        fetchJob = null
    }

    private fun toOrderedMutableList(cdnEndPoints: List<OVP.Cdn>): MutableList<OVP.Cdn> {
        val cdnList = cdnEndPoints.toMutableList()
        // Example: with URLs [a, b, c] and current b, the list becomes [b, a, c]; an unknown or
        // null current URL leaves the order unchanged.
        val indexOfElement = cdnList.indexOfFirst { it.url == currentCdnUrl }
        if (indexOfElement >= 0) {
            val currentCdn = cdnList[indexOfElement]
            cdnList.removeAt(indexOfElement)
            cdnList.add(0, currentCdn)
        }
        return cdnList
    }

    private fun fetchInstructions(cdnEndPoints: List<OVP.Cdn>) {
        // the current CDN is tried first
        val cdnList = toOrderedMutableList(cdnEndPoints)

        // A failing CDN is dropped and the next one tried; if all fail the loop ends without
        // throwing, so polling continues.
        while (cdnList.isNotEmpty()) {
            val cdn = cdnList.first()
            try {
                // Only the host is taken from the CDN URL, and a malformed URL throws here and
                // counts as a failed CDN.
                doFetch(URI.create(cdn.url).toURL().host)
                // on success stop iterating through CDNs
                break
            } catch (e: Exception) {
                logError(e, "Exception: $cdn")
                cdnList.removeFirst()
            }
        }
    }


    private fun doFetch(cdnHostName: String): CdnCapInstructionsData? {
        try {
            val url = "${settings.scheme}://${cdnHostName}:${settings.port}$CAP_INSTRUCTIONS_URI"
            val request = Request.Builder()
                .url(url)
                .build()

            cachingOkHttpClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // A 2xx code other than 200 or 304 is treated as an unexpected response.
                    when (response.code) {
                        HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_NOT_MODIFIED -> handleHappyPath(response)
                        else -> handleUnhappyPath(response)
                    }
                } else {
                    handleUnhappyPath(response)
                }
            }
        } catch (e: InterruptedIOException) {
            // Timeouts surface as InterruptedIOException and are rethrown as a Timeout error, so
            // the caller moves on to the next CDN.
            logError(e, "Cap instructions request timed out after ${cachingOkHttpClient.connectTimeoutMillis}ms")
            throw CdnCapInstructionsException.Timeout(CAP_INSTRUCTIONS_URI)
        } catch (e: Exception) {
            logError(e, "CDN instructions request failed")
            // Rethrowing lets fetchInstructions log the failure again and skip to the next CDN.
            throw e
        }
        return cachedCdnInstructions
    }

    private fun handleHappyPath(response: Response) {
        val body = response.body?.string()
        // A null body leaves the cache untouched but still counts as success, which ends the CDN
        // loop.
        if (body != null) {
            try {
                cachedCdnInstructions = gson.fromJson(body, CdnCapInstructionsData::class.java)
                CvLog.d(SERVICE) { "Cached CDN caps: $cachedCdnInstructions" }
            } catch (e: JsonSyntaxException) {
                throw CdnCapInstructionsException.Malformed(CAP_INSTRUCTIONS_URI)
            }
        }
    }

    private fun handleUnhappyPath(response: Response) {
        logError(null, "Something went wrong: ${response.code}")
        throw CdnCapInstructionsException.UnexpectedResponse(CAP_INSTRUCTIONS_URI)
    }

    private fun getPollDelay(): Long {
        // Example: a timeToLiveSeconds of 30 gives 30000 ms, and with nothing cached the delay is
        // 60000 ms.
        return cachedCdnInstructions?.let { it.timeToLiveSeconds * MILLISECONDS } ?: DEFAULT_POLL_DELAY
    }

    private fun logError(ex: Exception?, message: String) {
        CvLog.w(SERVICE, ex) { message }
    }
}
