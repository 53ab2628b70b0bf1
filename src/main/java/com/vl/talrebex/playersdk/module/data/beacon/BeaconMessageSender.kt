/*
 * Builds analytics beacon payloads from player state and either hands them to a registered
 * listener for offline storage or posts them over the network on an IO coroutine.
 * sendBeaconMessage has getBeaconRequest fill a BeaconRequest from its arguments, Context
 * resources and the shared networkName and brandName fields. It then either forwards the request
 * to listener or wraps it in a one-item list inside AppCMSBeaconRequest and posts it through
 * VLSDKBeaconAPI. sendOfflineBeaconMessage posts a stored batch the same way and reports success
 * through a callback. The three mutable fields are shared by every call, so they must be set
 * before sending for their values to appear.
 */
package com.vl.talrebex.playersdk.module.data.beacon

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLPlayerVideoEventListener
import com.vl.talrebex.playersdk.module.data.api.MultiViewParams
import com.vl.talrebex.playersdk.module.network.background.VLSDKBeaconAPI
import com.vl.talrebex.playersdk.utils.VLUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BeaconMessageSender {
    /**
     * Read on every sendBeaconMessage call and copied into networkname; while null, the field is
     * sent as null.
     */
    var networkName: String? = null
    var brandName: String? = null

    /**
     * Only an instance of VLPlayerVideoEventListener receives offline beacons; with any other
     * value, including null, a request marked for offline saving is neither stored nor sent.
     */
    var listener: Any? = null

    /**
     * Copies arguments onto a fresh BeaconRequest; a null event still yields the text "null" in pa
     * through toString.
     */
    private fun getBeaconRequest(
        vid: String?, screenName: String?, parentScreenName: String?, currentPosition: Long?,
        event: BeaconEvent?, usingChromecast: Boolean?, mediaType: String?,
        bitrte: Int?,
        resolutionHeight: Int?,
        resolutionWidth: Int?,
        streamId: String?,
        ttfirstframe: Double?,
        apod: Int?,
        isDownloaded: Boolean?,
        environmentName: String?,
        appVersion: String?,
        userId: String?,
        profid: String?,
        bufferedDurationMs: Long? = null,
        collectionID: String? = null,
        originalObjectId: String? = null,
        tveProvider: String?,
        mvpdProvider: String?,
        networkName: String?,
        brandName: String?,
        currentContext: Context,
        videoTitle: String? = null,
        multiviewParams: MultiViewParams? = null
    ): BeaconRequest {
        // No division happens here, so the caller must already pass seconds; toInt keeps only the
        // low 32 bits of values outside Int range.
        val currentPositionInSeconds = currentPosition?.toInt()
        return BeaconRequest()
            .apply {
                this.aid = VLUtils.getSiteName(currentContext)
                this.cid = VLUtils.getSiteId(currentContext)
                this.pfm = currentContext.getString(R.string.value_yjresources_bq1_doman)
                this.dp1 = currentContext.getString(R.string.value_yjresources_dp1)
                this.vid = vid
                this.uid = userId
                this.pa = event.toString()
                this.media_type = mediaType
                this.stream_id = streamId
                this.url = screenName
                this.ref = parentScreenName
                this.vpos = currentPositionInSeconds
                this.apos = currentPositionInSeconds
                this.profid = profid
                this.environment = environmentName
                this.resolutionheight = resolutionHeight
                this.resolutionwidth = resolutionWidth
                this.appVersion = appVersion
                // Only PING events get a duration: with PING_DURATION 30, a counter of 0 or 30
                // gives 30, a counter of 12 gives 12, and a counter above 30 gives null.
                this.duration =
                    if (event == BeaconEvent.PING && (BeaconPing.PING_DURATION == BeaconPing.pingCounter || BeaconPing.pingCounter == 0)) {
                        BeaconPing.PING_DURATION.toInt()
                    } else if (event == BeaconEvent.PING && BeaconPing.PING_DURATION > BeaconPing.pingCounter) {
                        BeaconPing.pingCounter
                    } else {
                        null
                    }
                this.connectionspeed = VLUtils.getConnectionSpeed(currentContext)
                // Integer division drops the remainder, so 2500 ms becomes 2.
                this.bufferhealth = bufferedDurationMs?.div(1000)?.toInt()
                this.tveProvider = tveProvider
                this.mvpdProvider = mvpdProvider
                this.collectionID = collectionID
                this.originalObjectId = originalObjectId
                this.networkname = networkName
                this.brandname = brandName
                this.bitrate = bitrte
                // Set only on FIRST_FRAME and never for exactly 0.0; a null value passes the check
                // and is written as null, while other events keep BeaconRequest's own value.
                if (event == BeaconEvent.FIRST_FRAME && (ttfirstframe == null || ttfirstframe != 0.0)) this.ttfirstframe =
                    ttfirstframe?.toFloat()
                // A null apod becomes the text "null" here, because toString on a nullable value
                // returns that word.
                if (event == BeaconEvent.AD_IMPRESSION || event == BeaconEvent.AD_REQUEST) this.apod =
                    apod.toString()
                // A null isDownloaded counts as not downloaded, giving "view-online".
                this.dp2 =
                    if (isDownloaded == true) "downloaded_view-online" else "view-online"
                this.player =
                    if (usingChromecast == true) "Chromecast" else "Native"
                this.title = videoTitle
                // Without multiview parameters these four fields keep BeaconRequest's own values.
                if (multiviewParams != null) {
                    this.mvc_id = multiviewParams.mvc_id
                    this.mv_selected = multiviewParams.mv_selected
                    this.mv_windows = multiviewParams.mv_windows
                    this.mv_position = multiviewParams.mv_position                }
            }
    }

    /**
     * Uses the device's default locale and time zone at one-second resolution, so two calls in the
     * same second return the same text.
     */
    fun getCurrentTimeStamp(): String {
        return SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        ).format(Date(System.currentTimeMillis()))
    }

    // Name-based UUID from an HMAC-SHA1 of the film name, keyed with the current timestamp
    fun getStreamingId(filmName: String?): String {
        // A null film name yields an empty id rather than a UUID.
        return if (filmName == null) {
            ""
        } else {
            // The HMAC key is the timestamp, so the same film name hashed within the same second
            // gives the same UUID, and a later second gives a different one.
            UUID.nameUUIDFromBytes(
                Mac.getInstance("HmacSHA1")
                    .apply {
                        init(getCurrentTimeStamp().toByteArray(Charsets.UTF_8).let {
                            SecretKeySpec(
                                it,
                                "HmacSHA1"
                            )
                        })
                    }
                    .doFinal(filmName.toByteArray(Charsets.UTF_8))
            ).toString()
        }
    }

    fun sendBeaconMessage(
        vid: String?, screenName: String?, parentScreenName: String?, currentPosition: Long?,
        usingChromecast: Boolean?, event: BeaconEvent?, mediaType: String?,
        bitrate: Int?,
        height: Int?,
        width: Int?,
        streamid: String?,
        ttfirstframe: Double?,
        apod: Int?,
        isDownloaded: Boolean?,
        environmentName: String?,
        appVersion: String?,
        userId: String?,
        profid: String?,
        bufferedDurationMs: Long? = null,
        collectionID: String? = null,
        originalObjectId: String? = null,
        saveOfflineBeacons: Boolean? = false,
        tveProvider: String?,
        mvpdProvider: String?,
        currentContext: Context,
        coroutineScope: CoroutineScope,
        videoTitle: String? = null,
        multiviewParams: MultiViewParams? = null
    ) {
        Log.d("sendBeaconMessage", "sendBeaconMessage: " + streamid)
        val appCMSBeaconRequest = getBeaconRequest(
            vid = vid,
            screenName = screenName,
            parentScreenName = parentScreenName,
            currentPosition = currentPosition,
            usingChromecast = usingChromecast,
            event = event,
            mediaType = mediaType,
            bitrte = bitrate,
            resolutionHeight = height,
            resolutionWidth = width,
            streamId = streamid,
            ttfirstframe = ttfirstframe,
            apod = apod,
            isDownloaded = isDownloaded,
            environmentName = environmentName,
            appVersion = appVersion,
            userId = userId,
            profid = profid,
            bufferedDurationMs = bufferedDurationMs,
            collectionID = collectionID,
            originalObjectId = originalObjectId,
            tveProvider = tveProvider,
            mvpdProvider = mvpdProvider,
            networkName = networkName,
            brandName = brandName,
            currentContext = currentContext,
            videoTitle = videoTitle,
            multiviewParams = multiviewParams
        )

        // Only an explicit true takes the offline path, which makes no network call; false or null
        // sends immediately.
        if (saveOfflineBeacons == true) {
            if (listener is VLPlayerVideoEventListener)
                (listener as VLPlayerVideoEventListener).onOfflineBeaconEvent(appCMSBeaconRequest)
        } else {
            // AppCMSBeaconRequest carries a list, so a single live beacon is wrapped as a
            // one-element list.
            val appCMSBeaconRequests = ArrayList<BeaconRequest>().apply { this.add(appCMSBeaconRequest) }

            AppCMSBeaconRequest().run {
                Log.d(
                    "sendBeaconMessage",
                    "  Beacon request  " + Gson().toJson(appCMSBeaconRequest)
                )
                this.beaconRequest = appCMSBeaconRequests
                // A new IO scope is created instead of using the coroutineScope argument, so the
                // send is not tied to that scope's lifetime.
                CoroutineScope(Dispatchers.IO).launch {
                    // Only success is logged; a failed result produces no log entry and no
                    // callback.
                    VLSDKBeaconAPI.getBeaconResponseData(
                        this@run,
                        currentContext
                    ).onSuccess {
                        Log.d(
                            "sendBeaconMessage",
                            "Beacon request " + appCMSBeaconRequest.pa + "  SUCCESS: "
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends a batch of saved requests in one call; onSuccess tells the caller the upload was
     * accepted.
     */
    fun sendOfflineBeaconMessage(
        beaconRequests: ArrayList<BeaconRequest>,
        currentContext: Context,
        onSuccess: () -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            AppCMSBeaconRequest().run {

                Log.d(
                    "sendOfflineBeaconMessage",
                    "  Offline Beacon request  " + Gson().toJson(beaconRequests)
                )
                this.beaconRequest = beaconRequests

                // getOrNull turns a failed call into null, so a failure simply skips onSuccess.
                val response =
                    VLSDKBeaconAPI.getBeaconResponseData(this, currentContext).getOrNull()
                // Acceptance is judged only by the first entry of the response; later entries are
                // not checked.
                val recordId = response?.beaconRequestResponse?.firstOrNull()?.recordId
                // onSuccess runs on the IO dispatcher thread, not the main thread, so callers that
                // touch UI must switch threads themselves.
                if (!recordId.isNullOrEmpty())
                    onSuccess()
            }
        }
    }
}
