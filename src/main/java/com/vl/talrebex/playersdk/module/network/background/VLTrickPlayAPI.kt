/*
 * Fetches trick-play thumbnail metadata over HTTP and turns HLS playlists and DASH manifests into
 * lists of TrickPlayImageData with URIs and time ranges. getM3u8Data and getM3u8ImageList both
 * fetch raw text through M3U8Request: the first keeps only the image-stream URI of a master
 * playlist, and the second parses every thumbnail entry with extractImageInfo. getMpdData fetches
 * an MPD object and hands it to parseImageListFromMPD, which either walks SegmentTimeline S
 * entries or steps through the runtime by a fixed segment duration. Every request goes through
 * ServiceUtils.executeWithRetry, non-success responses become NetworkResult.ApiError, and thrown
 * exceptions become NetworkResult.Failure.
 */
package com.vl.talrebex.playersdk.module.network.background

import android.util.Log
import com.vl.talrebex.playersdk.module.data.api.MPD
import com.vl.talrebex.playersdk.module.data.api.TrickPlayData
import com.vl.talrebex.playersdk.module.data.api.TrickPlayImageData
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.network.AnnotatedConverterFactory
import com.vl.talrebex.playersdk.module.network.BaseAPI
import com.vl.talrebex.playersdk.module.network.NetworkResult
import com.vl.talrebex.playersdk.module.network.ServiceUtils
import com.vl.talrebex.playersdk.utils.VLUtils
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

class VLTrickPlayAPI : BaseAPI() {
    /**
     * Both Retrofit services are built once, when the instance is constructed, through
     * BaseAPI.getBaseRetrofitService.
     */
    private val m3U8Request: M3U8Request =
        getBaseRetrofitService(M3U8Request::class.java)
    private val mpdRequest: MpdRequest =
        getBaseRetrofitService(MpdRequest::class.java)
    /**
     * Checks the tokens in a fixed order and fills in only the first kind found: $Number%09d$
     * becomes a format pattern, so 7 gives 000000007; otherwise $Number$ or $Time$ gets the plain
     * number. A URL with none of these is returned unchanged.
     */
    private fun replaceMPDTrickPlayImageURL(url: String, number: Long): String {
        return when {
            url.contains("\$Number%09d\$") -> {
                val updatedUrl = url.replace("\$Number%09d\$", "%09d")
                String.format(updatedUrl, number)
            }
            url.contains("\$Number\$") -> url.replace("\$Number\$", number.toString())
            url.contains("\$Time\$") -> url.replace("\$Time\$", number.toString())
            else -> url
        }
    }
    /**
     * A null id leaves any $RepresentationID$ token in place.
     */
    private fun replaceRepresentationIdImageURL(url: String, representationId: String?): String {
        return if (representationId != null && url.contains("\$RepresentationID\$")) {
            url.replace("\$RepresentationID\$", representationId)
        } else {
            url
        }
    }
    /**
     * Builds one entry for a timeline segment. segmentValue fills the number or time token, then
     * the representation id is filled in, and the result is joined to baseURL with
     * VLUtils.replaceUrlPath. The duration is stored in milliseconds and the range in seconds.
     * Example: segmentDuration 10 and totalDuration 30 give duration 10000, durationFrom 30 and
     * durationTo 40. A null media gives an empty relative URI.
     */
    private fun segmentTrickPlayImageData(
        baseURL: String,
        media: String?,
        representationID: String?,
        layout: String?,
        segmentValue: Long,
        totalDuration: Long,
        segmentDuration: Long
    ): TrickPlayImageData {
        // Construct the URI and apply replace logic
        val URI = media?.let {
            replaceRepresentationIdImageURL(
                replaceMPDTrickPlayImageURL(it, segmentValue),
                representationID
            )
        } ?: ""

        // Convert segmentDuration to an integer and ensure it's at least zero
        val durationSec = segmentDuration?.toInt()?.coerceAtLeast(0) ?: 0
        // Create the TrickPlayImageData for this segment
        return TrickPlayImageData(
            uri = VLUtils.replaceUrlPath(baseURL, URI),
            duration = durationSec * 1000,
            layout = layout,
            durationFrom = totalDuration,
            durationTo = totalDuration + segmentDuration,
            dimension = layout?.split("x") ?: emptyList()
        )
    }
    /**
     * Parses an HLS image playlist in one pass. Each #EXTINF starts a pending entry, a following
     * #EXT-X-TILES adds tile metadata, and the next non-comment line supplies the URI and commits
     * the entry. A URI line with no pending #EXTINF is ignored.
     */
    fun extractImageInfo(baseUrl: String, playlistContent: String): List<TrickPlayImageData> {
        val lines = playlistContent.lines()
        val imageData = mutableListOf<TrickPlayImageData>()
        var currentImage: TrickPlayImageData? = null
        // Running end time in seconds. Once any #EXTINF duration fails to parse, it becomes null
        // and stays null, because let on null yields null.
        var endDurationCal : Long? = 0
        for (line in lines) {
            when {
                line.startsWith("#EXTINF:") -> {
                    // Extract the numeric duration before ","
                    val duration = line
                        .substringAfter("#EXTINF:")
                        .substringBefore(",")
                        .toFloatOrNull()
                        ?.toInt() // Convert to Int if possible

                    // Example: #EXTINF:10.5, is truncated to 10, so the first two entries span
                    // 0–10 and 10–20. Fractions never reach the running total.
                    val startDuration = endDurationCal
                    endDurationCal = endDurationCal?.let { el -> duration?.let { el + it } }

                    // A new #EXTINF replaces any pending entry that never got a URI line, so that
                    // entry is dropped.
                    currentImage = TrickPlayImageData(
                        uri = "",  // Will be updated when URI is read
                        duration = duration,  // Store as Int?
                        durationFrom = startDuration,
                        durationTo = endDurationCal
                    )
                }

                // Attributes are split on commas and then on the first '='. Example:
                // RESOLUTION=320x180,LAYOUT=5x5,DURATION=2.0 gives layout 5x5, dimension [5, 5]
                // and thumbnailDuration 2. A pair with no '=' makes the destructuring throw, which
                // getM3u8ImageList turns into Failure.
                line.startsWith("#EXT-X-TILES:") -> {
                    val keyValues = line.substringAfter("#EXT-X-TILES:")
                        .split(",")
                        .associate {
                            val (key, value) = it.split("=", limit = 2)
                            key.trim() to value.trim()
                        }
                    // Update current image metadata with tile details
                    currentImage?.apply {
                        resolution = keyValues["RESOLUTION"]
                        layout = keyValues["LAYOUT"]
                        dimension = keyValues["LAYOUT"]?.split("x") ?: emptyList()
                        thumbnailDuration = keyValues["DURATION"]?.toFloatOrNull()?.toLong()
                    }
                }

                // The URI line is resolved with baseUrl through VLUtils.replaceLastPartOfUrl
                // before the entry is committed.
                line.isNotBlank() && !line.startsWith("#") -> {
                    // URI line, store it and add the image to list
                    currentImage?.apply {
                        uri = VLUtils.replaceLastPartOfUrl(baseUrl, line)
                        imageData.add(this)
                    }
                    // Clearing the pending entry stops a second URI line, with no fresh #EXTINF,
                    // from adding the same object again.
                    currentImage = null  // Reset for the next image
                }
            }
        }

        return imageData
    }
    /**
     * Returns only the image-stream URI found by parseM3u8Content. Success needs both a 2xx status
     * and a non-null body. A 2xx with a null body falls through to the error branches, where
     * errorBody is null for a successful response, so the result is the "ResponseBody is null"
     * error.
     */
    suspend fun getM3u8Data(
        url: String
    ): NetworkResult<TrickPlayData> {
        return try {
            val response = ServiceUtils.executeWithRetry {
                m3U8Request.getM3u8data(url)
            }
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    val m3u8Data = parseM3u8Content(body.string())
                    Log.d("TrickPlayImageData", ">>>> $m3u8Data")
                    return NetworkResult.Success(m3u8Data)
                }
            }
            // A 401 gets a fixed message and its error body is not read.
            if (response.code() == 401) {
                return NetworkResult.ApiError(VideoSignatureResponse().apply {
                    errorMessage = "Can't parse m3u8 data"
                })
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    // Any other failure has its error body read as a VideoSignatureResponse. A
                    // body that is not valid JSON makes Gson throw, and the catch below turns that
                    // into Failure.
                    val parsedError = Gson().fromJson(
                        errorBody.string(),
                        VideoSignatureResponse::class.java
                    )
                    // This branch has no return, but the if/else value becomes the result of the
                    // try expression, so it is returned like the others.
                    NetworkResult.ApiError(parsedError)
                } else {
                    return NetworkResult.ApiError(VideoSignatureResponse().apply {
                        vlErrorCode = "VL_null"
                        errorCode = response.code().toString()
                        errorMessage = "ResponseBody is null"
                    })
                }
            }
        } catch (e: Exception) {
            NetworkResult.Failure(e)
        }
    }
    /**
     * Follows the same status handling as getM3u8Data. The request url is also the base for
     * resolving each thumbnail URI line.
     */
    suspend fun getM3u8ImageList(
        url: String
    ): NetworkResult<List<TrickPlayImageData>> {
        return try {
            val response = ServiceUtils.executeWithRetry {
                m3U8Request.getM3u8data(url)
            }
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // The whole body is read into a string before parsing.
                    val m3u8ImageList = extractImageInfo(url, body.string())
                    Log.d("TrickPlayImageData", "m3u8ImageList >>>> $m3u8ImageList")
                    return NetworkResult.Success(m3u8ImageList)
                }
            }
            if (response.code() == 401) {
                return NetworkResult.ApiError(VideoSignatureResponse().apply {
                    errorMessage = "Can't parse m3u8 data"
                })
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    val parsedError = Gson().fromJson(
                        errorBody.string(),
                        VideoSignatureResponse::class.java
                    )
                    NetworkResult.ApiError(parsedError)
                } else {
                    return NetworkResult.ApiError(VideoSignatureResponse().apply {
                        vlErrorCode = "VL_null"
                        errorCode = response.code().toString()
                        errorMessage = "ResponseBody is null"
                    })
                }
            }
        } catch (e: Exception) {
            NetworkResult.Failure(e)
        }
    }
    /**
     * runtime is used only by the fallback, non-timeline path of parseImageListFromMPD. There it
     * is the inclusive upper bound, in the same unit as duration divided by timescale.
     */
    suspend fun getMpdData(url: String, runtime: Int): NetworkResult<List<TrickPlayImageData>>  {
        return try {
            val response = ServiceUtils.executeWithRetry {
                mpdRequest.getMpdData(url)
            }
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    val thumbnailList = parseImageListFromMPD(url, runtime, body)
                    Log.e("TrickPlayImageData", "getMpdData: isSuccessful  $thumbnailList")
                    return NetworkResult.Success(thumbnailList)
                }
            }
            // A 401 is logged and answered with a fixed MPD message.
            if (response.code() == 401) {
                val errorResponse = VideoSignatureResponse().apply {
                    errorMessage = "Can't parse MPD data"
                }
                Log.e("TrickPlayImageData", "getMpdData: ${errorResponse.errorMessage}")
                return NetworkResult.ApiError(errorResponse)
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    val parsedError = Gson().fromJson(
                        errorBody.string(),
                        VideoSignatureResponse::class.java
                    )
                    Log.e("TrickPlayImageData", "getMpdData: parsedError  $parsedError")

                    NetworkResult.ApiError(parsedError)
                } else {
                    val errorEntitlement = VideoSignatureResponse().apply {
                        vlErrorCode = "VL_null"
                        errorCode = response.code().toString()
                        errorMessage = "ResponseBody is null"
                    }
                    Log.e("TrickPlayImageData", "getMpdData: ErrorResponseEntitlement  ${errorEntitlement.errorCode} $errorEntitlement")
                    NetworkResult.ApiError(errorEntitlement)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("TrickPlayImageData", "getMpdData: Exception  $e")
            e.printStackTrace()
            NetworkResult.Failure(e)
        }
    }
    /**
     * Picks between two strategies. If any image adaptation set in any period has a non-empty S
     * list, the timeline path emits an entry for every S repeat. Otherwise the fallback emits one
     * entry per segmentDuration step from 0 to runtime. Template values such as media, layout,
     * timescale and representation id always come from the first image adaptation set of the first
     * period, even when later periods are walked.
     */
    fun parseImageListFromMPD(baseURL: String, runtime: Int, mpdData: MPD): List<TrickPlayImageData> {
        val list = mutableListOf<TrickPlayImageData>()
        // Only the first period is searched here. Its first image set supplies the shared template
        // values below.
        val adaptationSetList = mpdData.periods?.firstOrNull()?.adaptationSets
        val imageList = adaptationSetList?.filter { adaptationSet ->
            adaptationSet.mimeType == "image/png" || adaptationSet.mimeType == "image/jpeg"
        }

        // This list covers all periods and decides only whether the timeline path can be taken.
        val adaptationSetListWithPeriods = mpdData.periods?.flatMap { period ->
            period.adaptationSets ?: emptyList()
        }?.filter { adaptationSet ->
            adaptationSet.mimeType == "image/png" || adaptationSet.mimeType == "image/jpeg"
        } ?: emptyList()

        val containsSTag = adaptationSetListWithPeriods.any { adaptationSet ->
            adaptationSet.segmentTemplate?.segmentTimeline?.s?.isNotEmpty() == true
        }

        var startNumber = imageList?.firstOrNull()?.segmentTemplate?.startNumber ?: 1 //Will be incremented by 1 for every thumbnail example 1,2,3 etc, 01,02,03 etc, 001,002,003 etc
        val duration = imageList?.firstOrNull()?.segmentTemplate?.duration ?: 0
        val timescale = imageList?.firstOrNull()?.segmentTemplate?.timescale ?: 1
        val media = imageList?.firstOrNull()?.segmentTemplate?.media // thumbnail file name template, e.g. 0$Number$.jpg => 01.jpg, 02.jpg, 03.jpg
        val layout = imageList?.firstOrNull()?.representations?.firstOrNull()?.essentialProperties?.firstOrNull()?.value //4x4
        val representationID = imageList?.firstOrNull()?.representations?.firstOrNull()?.id
        // Uses the baseURL of the first period that has an image set, or else the manifest
        // baseURL. Only the fallback path uses it.
        val adaptationBaseURL = mpdData.periods?.firstOrNull { period ->
            period.adaptationSets?.any { it.mimeType == "image/png" || it.mimeType == "image/jpeg" } == true
        }?.baseURL ?: mpdData.baseURL
        // Example: a duration of 10000 with timescale 1000 gives a 10 second segment.
        val segmentDuration = ((duration ?: 0) / timescale).toInt()
        // Example: "4x4" gives (4, 4). A blank, missing or non-numeric layout, or one without
        // exactly two parts, gives (1, 1), so the frame duration equals the segment duration.
        val dimensions = layout
            ?.takeIf { it.isNotBlank() }
            ?.split("x")
            ?.mapNotNull { it.toIntOrNull() }
            ?.takeIf { it.size == 2 }
            ?.let { (width, height) -> width to height }
            ?: (1 to 1)
        val component1 = dimensions.first
        val component2 = dimensions.second
        // Integer division per tile. Example: 64 s over a 4x4 grid gives 4 s, and 10 s over 4x4
        // gives 0.
        val durationOfEachFrame = segmentDuration / (component1 * component2)
        // Running start time in seconds. It carries on across every S entry, adaptation set and
        // period.
        var durationFrom: Long? = 0
        Log.d("TrickPlayImageData", "parseImageListFromMPD segmentDuration $segmentDuration runtime $runtime")
        if (adaptationSetListWithPeriods.isNotEmpty() && containsSTag) {
            mpdData.periods?.forEach {
                // Shadows the parameter. The base is the period's baseURL, else the manifest's,
                // else the request URL.
                val baseURL = it.baseURL ?: mpdData.baseURL ?: baseURL
                val adaptationSetList = it.adaptationSets?.filter { adaptationSet ->
                    adaptationSet.mimeType == "image/png" || adaptationSet.mimeType == "image/jpeg"
                }
                adaptationSetList?.forEach {
                    Log.d("TrickPlayImageData", "parseImageListFromMPD adaptationSet $it")
                    // Each S yields repeat + 1 entries. Example: d=2000, timescale 1000 and r=2
                    // give three 2 s entries, filled with offsets t0, t0+2000 and t0+4000, and
                    // with durationFrom 0, 2 and 4.
                    it.segmentTemplate?.segmentTimeline?.s?.forEach {
                        // Convert time values to seconds using the timescale
                        var presentationTimeOffset = it.presentationTimeOffset ?: 0
                        // Seconds for this S, found by integer division. It shadows the outer
                        // segmentDuration.
                        val segmentDuration =
                            (it.duration ?: 0) / (timescale ?: 1)

                        // Extract repeat count and calculate total segments
                        val repeatCount = it.repeat?.takeIf { it > 0 } ?: 0
                        for (repPlusOne in 0 until repeatCount) {
                            list.add(
                                segmentTrickPlayImageData(
                                    baseURL,
                                    media,
                                    representationID,
                                    layout,
                                    presentationTimeOffset,
                                    durationFrom ?: 0,
                                    segmentDuration
                                )
                            )
                            durationFrom = durationFrom?.plus(segmentDuration)
                            // The offset moves forward in timescale units, not seconds, because it
                            // is written directly into the $Number$ or $Time$ token.
                            presentationTimeOffset += it.duration ?: 0
                        }
                        // repeatCount is never negative, so this final entry is added for every S.
                        if (repeatCount >= 0L) {
                            list.add(
                                segmentTrickPlayImageData(
                                    baseURL,
                                    media,
                                    representationID,
                                    layout,
                                    presentationTimeOffset,
                                    durationFrom ?: 0,
                                    segmentDuration
                                )
                            )
                            durationFrom = durationFrom?.plus(segmentDuration)
                        }
                    }
                }
            }
        }else{
            Log.d("TrickPlayImageData", "parseImageListFromMPD segmentDuration $segmentDuration runtime $runtime")
            // A non-positive segment duration yields an empty list. It also keeps the step below
            // valid, since a zero step would throw.
            if (segmentDuration > 0) {
                // The range includes runtime. Example: runtime 30 and step 10 give i = 0, 10, 20,
                // 30, which means four entries numbered from startNumber with ranges 0–10 up to
                // 30–40.
                for (i in 0..runtime step segmentDuration) {
                    val durationToUpdate = durationFrom?.plus(segmentDuration)

                    val URI = (media?.let { replaceMPDTrickPlayImageURL(it, startNumber.toLong()) }
                        ?.let { replaceRepresentationIdImageURL(it, representationID) } ?: "")

                    Log.d("TrickPlayImageData", "parseImageListFromMPD durationOfEachFrame $durationOfEachFrame rows $component1 columns $component2")
                    // Without an adaptation base URL, the URI is resolved against the request URL.
                    // Otherwise it is appended to the base by plain concatenation, with no
                    // separator added.
                    var base =
                        if (adaptationBaseURL.isNullOrEmpty()) {
                            VLUtils.replaceLastPartOfUrl(
                                baseURL,
                                URI
                            )
                        } else {
                            adaptationBaseURL + URI
                        }


                    // The duration passed here is the per-tile frame duration. The timeline path
                    // stores the whole segment in milliseconds instead.
                    list.add(
                        TrickPlayImageData(base, durationOfEachFrame,
                            layout = layout,
                            durationFrom = durationFrom,
                            durationTo = durationToUpdate,
                            dimension = layout?.split("x") ?: emptyList()
                        )
                    )
                    // Moves to the next file number, so the media template produces consecutive
                    // names.
                    startNumber += 1
                    Log.d("TrickPlayImageData", "parseImageListFromMPD startNumber $startNumber"+"  i $i")
                    Log.d("TrickPlayImageData", "parseImageListFromMPD durationFrom $durationFrom"+"  durationTo $durationToUpdate")
                    durationFrom = durationToUpdate
                }
            }
        }
        return list
    }
    /**
     * Finds the first line holding EXT-X-IMAGE-STREAM-INF followed by URI="...". The match does
     * not cross line breaks, and if a line has several URI attributes, the greedy .* picks the
     * last one. It returns null imageStreamUrl when no line matches.
     */
    fun parseM3u8Content(playlistContent: String): TrickPlayData {
        val imageStreamPattern = "EXT-X-IMAGE-STREAM-INF:.*URI=\"([^\"]+)\"".toPattern()
        return TrickPlayData(
            imageStreamUrl = imageStreamPattern.toRegex().find(playlistContent)?.groupValues?.getOrNull(1)
        )
    }
    interface M3U8Request {
        @GET
        suspend fun getM3u8data(
            @Url url: String
        ): Response<ResponseBody>
    }
    /**
     * Declared to return an MPD object, with the Xml annotation of AnnotatedConverterFactory on
     * the call.
     */
    interface MpdRequest {
        @GET
        @AnnotatedConverterFactory.Xml
        suspend fun getMpdData(
            @Url url: String
        ): Response<MPD>
    }
}
