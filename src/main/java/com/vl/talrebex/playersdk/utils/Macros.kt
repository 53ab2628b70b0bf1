/*
 * A process-wide singleton that keeps three macro sources in memory. setMarcoInputs swaps the app
 * inputs, setParameters rebuilds the per-video map, and setPalParams overwrites the PAL entries.
 * replaceURl merges all of them at call time, so each URL gets whatever was set last, and a URL
 * filled before setParameters runs for a new video still carries the old video's values.
 */
package com.vl.talrebex.playersdk.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import com.vl.talrebex.playersdk.model.MacroInputs
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Video

/**
 * Macros of stream and ad-tag URLs: "[NAME]" placeholders filled from the app's inputs
 * (setMarcoInputs), the playing video (setParameters), the PAL parameters and the macros the
 * entitlement response sends.
 */
object Macros {
    /**
     * Stays null until setMarcoInputs gets non-null inputs; while it is null, inputMacros adds
     * nothing and those placeholders stay in the URL.
     */
    private var macroInputs: MacroInputs? = null
    private val videoMacros = LinkedHashMap<String, String>()
    /**
     * PAL values survive video changes, because setParameters clears only videoMacros.
     */
    private val palMacros = LinkedHashMap<String, String>()

    fun setMarcoInputs(macroInputs: MacroInputs?) {
        this.macroInputs = macroInputs
    }

    fun setPalParams(paln: String, sid: String, ppid: String) {
        palMacros["[PALN]"] = paln
        palMacros["[SID]"] = sid
        palMacros["[PPID]"] = ppid
    }

    /**
     * Example: appVersion "2.1" with a null appName gives "/2.1 (Linux; Android <release>;
     * <model>)".
     */
    fun getUserAgent(appVersion: String, appName: String?): String =
        "${appName.orEmpty()}/$appVersion (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

    fun setParameters(
        context: Context,
        video: Video,
        seasonNumber: Int?,
        episodeNumber: Int?,
        monetizationModels: List<String?>?,
        monetizationPlans: List<String?>?,
        isLive: Boolean,
        categoryList: String?,
        channelId: String?,
        channelTitle: String?,
        programTitle: String?,
        entitleApiResponseMacros: Map<String, String>?
    ) {
        // Clearing first drops the previous video's values, including entitlement macros that the
        // new response no longer sends.
        videoMacros.clear()
        videoMacros["[APP_BUNDLE]"] = context.packageName
        videoMacros["[VIDEO_ID]"] = video.id.orEmpty()
        videoMacros["[VIDEO_TITLE]"] = video.gist?.title.orEmpty()
        videoMacros["[CONTENT_TYPE]"] = video.contentType.orEmpty()
        // A null number becomes an empty string, so its placeholder is removed from the URL rather
        // than left in it.
        videoMacros["[SEASON_NUMBER]"] = seasonNumber?.toString().orEmpty()
        videoMacros["[EPISODE_NUMBER]"] = episodeNumber?.toString().orEmpty()
        // Example: listOf("a", null, "b") gives "a,b", and a null list gives an empty string.
        videoMacros["[MONETIZATION_MODELS]"] = monetizationModels.orEmpty().filterNotNull().joinToString(",")
        videoMacros["[MONETIZATION_PLANS]"] = monetizationPlans.orEmpty().filterNotNull().joinToString(",")
        videoMacros["[LIVE]"] = isLive.toString()
        videoMacros["[CATEGORIES]"] = categoryList.orEmpty()
        videoMacros["[CHANNEL_ID]"] = channelId.orEmpty()
        videoMacros["[CHANNEL_TITLE]"] = channelTitle.orEmpty()
        videoMacros["[PROGRAM_TITLE]"] = programTitle.orEmpty()
        // A bare key gets brackets, so "X" and "[X]" both fill [X]. These entries are written
        // after the built-in ones and overwrite any built-in entry with the same name.
        entitleApiResponseMacros?.forEach { (key, value) ->
            if (key != null) videoMacros[if (key.startsWith("[")) key else "[$key]"] = value.orEmpty()
        }
    }

    /**
     * Booleans become "1" or "0", except [AUTOPLAY], which becomes "true" or "false". A null gdpr
     * gives an empty value, and a null watchedTime gives "0".
     */
    private fun inputMacros(): Map<String, String> {
        val inputs = macroInputs ?: return emptyMap()
        return mapOf(
            "[APP_NAME]" to inputs.appName,
            "[APP_VERSION]" to inputs.appVersion,
            "[DOMAIN]" to inputs.domainName.orEmpty(),
            "[IP_ADDRESS]" to inputs.ipAddress,
            "[USER_ID]" to inputs.userId,
            "[MVPD_ID]" to inputs.mvpdId,
            "[CSID]" to inputs.csid,
            "[SFID]" to inputs.sfid,
            "[PROF]" to inputs.prof,
            "[FW_ID]" to inputs.fwIdentifier,
            "[GDPR]" to (inputs.gdpr?.let { if (it) "1" else "0" } ?: ""),
            "[COPPA]" to if (inputs.coppa) "1" else "0",
            "[RDP]" to if (inputs.rdp) "1" else "0",
            "[NPA]" to if (inputs.npa) "1" else "0",
            "[TCF]" to inputs.tcf,
            "[US_PRIVACY]" to inputs.usPrivacy,
            "[GPP]" to inputs.gpp,
            "[GPP_SID]" to inputs.gpp_sid,
            "[COUNTRY]" to inputs.country,
            "[STATE]" to inputs.stateName,
            "[NETWORK_TYPE]" to inputs.networkType,
            "[AUTOPLAY]" to (inputs.autoPlay ?: false).toString(),
            "[IFA]" to inputs.advertisingId.orEmpty(),
            "[LAT]" to if (inputs.isLATEnabled) "1" else "0",
            "[WATCHED_TIME]" to (inputs.watchedTime ?: 0).toString(),
        )
    }

    /**
     * Fills every known macro of the URL, longest names first so that no macro is cut by a
     * shorter one it contains; values are URL-encoded. Unknown macros stay as they are.
     */
    fun replaceURl(url: String): String {
        // When two sources share a key, the later putAll wins: PAL over video, and video over
        // inputs.
        val all = LinkedHashMap<String, String>()
        all.putAll(inputMacros())
        all.putAll(videoMacros)
        all.putAll(palMacros)
        // Added last, so no source can override it; its value is the current time in milliseconds
        // at this call.
        all["[CACHEBUSTER]"] = System.currentTimeMillis().toString()
        var result = url
        // Uri.encode also escapes brackets, so a value that contains "[NAME]" goes in as
        // %5BNAME%5D and no later replacement can expand it. A space becomes %20.
        all.entries.sortedWith(MacrosReplaceUrlEntryComparator<Any>()).forEach { entry ->
            result = result.replace(entry.key, Uri.encode(entry.value))
        }
        return result
    }
}
