/*
 * Provides shared helpers for the analytics layer: clock-derived values (second of day, formatted
 * timestamps, daypart label, linear playhead) and parameter maps keyed by Parameters for ads and
 * videos. The ad map is built from a CustomAd, and its ad type and campaign id are parsed out of
 * the first extension's content string. The ad-duration helper reads AnalyticsManager.lastAvails
 * and the video map reads AnalyticsManager.linearChannelParams, so both depend on that shared
 * state being set before they are called. Two flags held in the object switch comScore and Adobe
 * auto tracking through plain getters and setters.
 */
package com.talrebex.vlanalytics.common

import android.icu.util.Calendar
import com.talrebex.vlanalytics.AnalyticsManager
import com.talrebex.vlanalytics.CustomAd
import com.talrebex.vlanalytics.common.entitlementPoJo.VLAnalyticsVideoSignatureResponse
import com.talrebex.vlanalytics.services.comscore.VLAdType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

object Utils {
    const val TAG = "VLAnalytics"
    /**
     * These flags are process-wide object state, and both stay true until a setter changes them.
     */
    private var isComscoreAutoTrackingEnabled: Boolean = true
    private var isAdobeAutoTrackingEnabled: Boolean = true

    /**
     * The result runs from 0 to 86399; for example, 14:30:15 gives 14*3600 + 30*60 + 15 = 52215.
     */
    fun getCurrentSecondOfDay(): Int {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(
            Calendar.SECOND
        )
    }

    fun getCurrentTimeStamp(format: String): String {
        val calendar = Calendar.getInstance()
        // The device default locale is used, so text patterns such as "EEEE" come out in the
        // device language.
        return SimpleDateFormat(format, Locale.getDefault()).format(calendar.time)
    }

    fun getLinearPlayHead(startTimeInMillis: Long?): Double {
        if (startTimeInMillis == null) return 0.0
        // The playhead is the whole seconds elapsed since the start. A start of 10:00:00 with now at
        // 10:05:30 gives 330.0.
        return ((System.currentTimeMillis() - startTimeInMillis) / 1000).toDouble()
    }

    /**
     * Integer division truncates before the conversion, so 90500 ms gives 90.0; a missing start or
     * end gives 0.0.
     */
    fun getLinearProgramLengthInSec(startTime: Long?, endTime: Long?): Double {
        return if (startTime != null && endTime != null) {
            ((endTime - startTime) / 1000).toDouble()
        } else {
            0.0
        }
    }

    fun getNotificationId(): Int {
        // nextInt(8999) yields 0..8998, and adding 1000 gives a four-digit id from 1000 to 9999;
        // ids are random, so repeats can occur.
        return Random().nextInt(8999) + 1000
    }

    fun getVideoDayPart(): String {
        val calendar = java.util.Calendar.getInstance()
        val currentHour = calendar.get(java.util.Calendar.HOUR_OF_DAY)

        // Hours 22 through 4 fall to the else branch; for example, hour 4 gives "Latenight" and
        // hour 5 gives "Morning".
        return when (currentHour) {
            in 5..11 -> "Morning"
            in 12..16 -> "Afternoon"
            in 17..21 -> "Primetime"
            else -> "Latenight"
        }
    }

    /**
     * Only ads that have fully ended count. An ad starting at 30 s with a 15 s duration is
     * included once currentSec reaches 45. With no avails the result is 0.0.
     */
    fun getTotalAdsDurationBeforePlayHead(currentSec: Double): Double {
        val avails = AnalyticsManager.lastAvails
        return if (avails != null) {
            avails.sumOf { avail ->
                val filteredAds = avail.ads.filter { ad ->
                    val adStartTimeInSec = ad.startTimeInSeconds
                    val adDurationInSec = ad.durationInSeconds
                    // Keep only the ads that have fully ended by the current second
                    (adStartTimeInSec + adDurationInSec) <= currentSec
                }
                filteredAds.sumOf { it.durationInSeconds }
            }
        } else {
            0.0
        }

    }

    fun formatTimestampToDate(
        timestampSeconds: Long,
        pattern: String = "MM/dd/yyyy"
    ): String {
        return try {
            // The input is seconds, and the product stays a Long. Any exception, such as an
            // invalid pattern, is caught and produces an empty string.
            val date = Date(timestampSeconds * 1000) // Convert to milliseconds
            SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getAdData(ad: CustomAd?): HashMap<Parameters, Any> {
        val adParameters = hashMapOf<Parameters, Any>()
        // toString on a null value produces the text "null", so these entries are never null but
        // may hold "null".
        adParameters[Parameters.AD_ID] = ad?.adId.toString()
        adParameters[Parameters.AD_NAME] = ad?.title.toString()
        adParameters[Parameters.AD_POSITION] = ad?.adPosition.toString()
        adParameters[Parameters.AD_LENGTH] = ad?.duration.toString()
        // Only the first extension is read. Any type other than preroll or postroll, including
        // null, becomes MID_ROLL.
        val adType = getAdType(ad?.extensions?.firstOrNull()?.content.toString())
        adParameters[Parameters.AD_TYPE] = when (adType) {
            "preroll" -> VLAdType.PRE_ROLL
            "postroll" -> VLAdType.POST_ROLL
            else -> VLAdType.MID_ROLL
        }

        adParameters[Parameters.AD_CREATIVE_ID] = ad?.adCreativeId.toString()
        // This stays empty unless the content holds "campaignId=" followed by a non-blank value
        // before the next ";". For example, "a=1;campaignId=77;b=2" gives "77".
        adParameters[Parameters.AD_COMPAIGN_ID] = ""
        ad?.extensions
            ?.firstOrNull()
            ?.content
            .toString()
            .substringAfter("campaignId=", "")
            .substringBefore(";")
            .takeIf { it.isNotBlank() }
            ?.let {
                adParameters[Parameters.AD_COMPAIGN_ID] = it
            }
        // The key is added only when a tracking URL exists, so readers of the map may find it
        // absent.
        ad?.trackingURL?.let {
            adParameters[Parameters.AD_TRACKING_URL] = it
        }
        println("Ad parameters map from extension: $adParameters")

        return adParameters
    }

    fun getAdType(extensionContent: String?): String? {
        return extensionContent?.takeIf { it.isNotEmpty() }?.let { content ->
            return try {
                // For "c5=x&c6=preroll&c7=1", reading starts after "c6=" and stops at the next
                // "&", giving "preroll". With no "&" the value runs to the end of the string.
                // Without "c6=", or with empty or null content, the result is null.
                val startIndex = content.indexOf("c6=").takeIf { it != -1 }?.plus("c6=".length) ?: return null
                val endIndex = content.indexOf("&", startIndex).takeIf { it != -1 } ?: content.length
                content.substring(startIndex, endIndex)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun isComscoreAutoTrackingEnabled() = isComscoreAutoTrackingEnabled
    fun isAdobeAutoTrackingEnabled() = isAdobeAutoTrackingEnabled

    fun setComscoreAutoTrackingEnabled(isEnabled: Boolean) {
        isComscoreAutoTrackingEnabled= isEnabled
    }

    fun setAdobeAutoTrackingEnabled(isEnabled: Boolean) {
        isAdobeAutoTrackingEnabled= isEnabled
    }

    // Converts VLAnalyticsVideoSignatureResponse to the Adobe and comScore parameters map
    fun VLAnalyticsVideoSignatureResponse.toAdobeParamsMap(contentLength: Any? = null): HashMap<Parameters, Any?> {
        val map = HashMap<Parameters, Any?>()

        // Only the first monetization model is checked. A type of "free" or "avod", matched
        // ignoring case, makes the video status "UnRestricted".
        val isListFreePlan =
            video?.monetizationModels?.firstOrNull()?.type.equals("free", true) ||
                    video?.monetizationModels?.firstOrNull()?.type.equals(
                        "avod",
                        true
                    )

        map[Parameters.ADOBE_ASSET_ID] = video?.id ?: ""
        map[Parameters.ADOBE_VIDEO_GUID] = video?.id?: ""
        map[Parameters.ADOBE_OVP] = "Mobile App"
        map[Parameters.ADOBE_VIDEO_PLATFORM] = "Android"
        map[Parameters.ADOBE_VIDEO_SUBCATEGORY_1] =
            video?.gist?.primaryCategory?.title?.takeUnless {
                // The literal text "null", in any case, is treated as a missing title.
                it.equals("null", true)
            } ?: ""
        map[Parameters.ADOBE_VIDEO_SUBCATEGORY_2] =
            video?.categories?.mapNotNull { it?.title }?.joinToString(",") ?: ""

        // Each stamp reads the clock separately, so the four values can straddle a minute or day
        // boundary.
        map[Parameters.DATE] = Utils.getCurrentTimeStamp("MM/dd/yyyy")
        map[Parameters.DAY_OF_WEEK] = Utils.getCurrentTimeStamp("EEEE")
        map[Parameters.HOUR] = Utils.getCurrentTimeStamp("HH:00")
        map[Parameters.MINUTE] = Utils.getCurrentTimeStamp("HH:mm")

        map[Parameters.ADOBE_VIDEO_STATUS] =
            if (isListFreePlan) "UnRestricted" else "Restricted"
        map[Parameters.ADOBE_VIDEO_DAYPART] = Utils.getVideoDayPart()
        map[Parameters.MEDIA_TYPE] = "video"

        val airDate = "N/A"
        // publishDate is treated as seconds; when it is null the value is "N/A".
        map[Parameters.AIR_DATE] =
            video?.publishDate?.takeIf { it != null }
                ?.let { formatTimestampToDate(video?.publishDate ?: 0) }
                ?: airDate

        map[Parameters.ADOBE_VIDEO_NETWORK] = (video?.network ?: "N/A").toString()

        val linearParams = AnalyticsManager.linearChannelParams

        // When linear params exist, the program title wins. Otherwise the episodeTitle metadata is
        // used, then the gist title, then "N/A".
        val videoTitle = if (linearParams != null) linearParams.programTitle ?: "N/A" else video?.metadata?.find {
            it.name == "episodeTitle"
        }?.value ?: video?.gist?.title ?: "N/A"


        // An explicit argument comes first. Next comes the linear program length, which is never
        // null when linear params exist. Video runtime applies only without linear params, and 0.0
        // is the last fallback.
        val contentLength = (contentLength ?: (linearParams?.let {
                Utils.getLinearProgramLengthInSec(
                    it.programStartTimeInMillis,
                    it.programEndTimeInMillis
                )
            } ?: video?.runtime) ?: 0.0)

        val programId = if (linearParams != null) linearParams.programId else video?.metadata?.find {
            it.name == "episodeTmsId"
        }?.value

        // Live streams always get "N/A". Otherwise the programmingType metadata is matched
        // ignoring case.
        val clipType = if (video?.streamingInfo?.isIsLiveStream == true) "N/A" else
            video?.metadata?.find { it.name.equals("programmingType", true) }?.value

        map[Parameters.CONTENT_LENGTH] = contentLength
        map[Parameters.ADOBE_VIDEO_TMS_ID] = programId ?: "N/A"
        map[Parameters.ADOBE_VIDEO_CLIP_TYPE] = clipType ?: "N/A"
        map[Parameters.CONTENT_NAME]  = videoTitle
        // Live streams take the program id from the linear params; other videos use the video id.
        // The fallback is an empty string.
        map[Parameters.CONTENT_ID] = (if (video?.streamingInfo?.isIsLiveStream == true)
            AnalyticsManager.linearChannelParams?.programId else video?.id) ?: ""
        map[Parameters.ADOBE_VIDEO_PROGRAM]  = video?.gist?.title.toString()

        map[Parameters.ADOBE_VIDEO_TITLE]  = videoTitle
        map[Parameters.ADOBE_VIDEO_TMS_ID]  = programId ?: "N/A"

        // This overwrites the key set above; airDate holds "N/A", so the stored value is the same.
        map[Parameters.ADOBE_VIDEO_CLIP_TYPE]  = clipType ?: airDate

        map[Parameters.ADOBE_VIDEO_RESEARCH_TITLE]  = videoTitle
        map[Parameters.ADOBE_VIDEO_BROADCAST]  = if (video?.streamingInfo?.isIsLiveStream == true) "Broadcast" else "Digital"
        map[Parameters.SHOW_NAME]  = videoTitle

        // COMSCORE Parameters=====================
        map[Parameters.COMSCORE_VIDEO_DAYPART] = Utils.getVideoDayPart()
        map[Parameters.PLATFORM] = "Android"
        // Unlike the Adobe air date, a missing publish date here falls back to the literal string
        // "null".
        map[Parameters.COMSCORE_AIR_DATE] =
            video?.publishDate?.takeIf { it != null }
                ?.let { formatTimestampToDate(video?.publishDate ?: 0) }
                ?: "null"
        return map
    }


}
