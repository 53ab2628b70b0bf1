/*
 * Reads the device's DRM security level and HDCP level from a MediaDrm instance and turns the HDCP
 * reading into a CvHdcpLevel. From API 28 the integer from getConnectedHdcpLevel is looked up in a
 * code map, and from Q on the API 29 map is used instead. Below 28 the "hdcpLevel" property string
 * is matched against known levels. Failed reads are logged and give an empty property string or
 * HDCP_LEVEL_UNKNOWN rather than throwing.
 */
package com.sky.core.player.sdk.util

import android.media.MediaDrm
import android.os.Build

import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.util.CvHdcpLevel.HDCP_LEVEL_UNKNOWN
import com.sky.core.player.sdk.util.CvHdcpLevel.HDCP_NONE
import com.sky.core.player.sdk.util.CvHdcpLevel.HDCP_NO_DIGITAL_OUTPUT
import com.sky.core.player.sdk.util.CvHdcpLevel.HDCP_V1
import com.sky.core.player.sdk.util.CvHdcpLevel.HDCP_V2
import com.sky.core.player.sdk.util.CvHdcpLevel.HDCP_V2_1
import com.sky.core.player.sdk.util.CvHdcpLevel.HDCP_V2_2
import com.sky.core.player.sdk.util.CvHdcpLevel.HDCP_V2_3

/**
 * It's a wrapping class, around the device MediaDrm system API, to be able to get and add logic to retrieve device drm capabilities.
 * @param mediaDrm - MediaDrm instance
 */
class MediaDrmCapabilities(val mediaDrm: MediaDrm, private val sdkChecker: SdkChecker) {
    private val tag = MediaDrmCapabilities::class.java.simpleName

    /**
     * List of the HDCP api < 28
     */
    private val hdcpListApi27OrLess = listOf(
        HDCP_V1,
        HDCP_V2,
        HDCP_V2_1,
        HDCP_V2_2
    )

    /**
     * Map of the HDCP api => from 28...
     */
    private val hdcpMapApi28 = mapOf(
        0 to HDCP_LEVEL_UNKNOWN,
        1 to HDCP_NONE,
        2 to HDCP_V1,
        3 to HDCP_V2,
        4 to HDCP_V2_1,
        5 to HDCP_V2_2,
        Int.MAX_VALUE to HDCP_NO_DIGITAL_OUTPUT
    )

    /**
     * Map of the HDCP api => from 29...
     */
    private val hdcpMapApi29 = createApi29Map()

    /**
     * Copies the API 28 entries and adds code 6, so 6 resolves to HDCP_V2_3 only on Q and above;
     * this relies on hdcpMapApi28 being declared above, since Kotlin runs property initializers in
     * declaration order.
     */
    private fun createApi29Map(): Map<Int, CvHdcpLevel> {
        return buildMap {
            putAll(hdcpMapApi28)
            put(6, HDCP_V2_3)
        }
    }

    private fun getPropertyFromMediaDrm(property: String): String {
        return try {
            mediaDrm.getPropertyString(property)
        } catch (e: Exception) {
            CvLog.e(tag, e) { "Fail trying to get property $property from MediaDrm" }
            ""
        }
    }

    private fun obtainHdcpApi27AndLess(result: String): CvHdcpLevel {
        // The literal "Disconnected" is handled first; any other string is compared with each
        // listed level's level value, and no match gives HDCP_LEVEL_UNKNOWN.
        if (result == "Disconnected") return HDCP_NO_DIGITAL_OUTPUT
        return hdcpListApi27OrLess.find { it.level == result } ?: HDCP_LEVEL_UNKNOWN
    }

    private fun obtainHdcpCode(api: () -> Int): CvHdcpLevel {
        return try {
            val result = api()
            // Example: a reading of 6 gives HDCP_V2_3 on Q and above, but on P it is absent from
            // the API 28 map and falls through to HDCP_LEVEL_UNKNOWN.
            val levelObtained = if (sdkChecker.isAboveOrEquals(Build.VERSION_CODES.Q)) {
                hdcpMapApi29[result]
            } else {
                hdcpMapApi28[result]
            }
            levelObtained ?: HDCP_LEVEL_UNKNOWN
        } catch (e: Exception) {
            // Exceptions thrown by the platform call end up here; unlike getPropertyFromMediaDrm,
            // the exception object is not passed to the log.
            CvLog.e(tag) { "Fail trying to get property from MediaDrm returning HDCP_LEVEL_UNKNOWN" }
            HDCP_LEVEL_UNKNOWN
        }
    }

    /**
     * This property represents the current device drm capabilities
     */
    fun getHardwareDrmSecurityLevel(): String {
        return getPropertyFromMediaDrm("securityLevel")
    }

    /**
     * This property represents the current device hdcp capabilities
     */
    fun getHardwareHDCPLevel(): CvHdcpLevel {
        // From P the integer API is passed in as a method reference, so its failures are caught
        // inside obtainHdcpCode; earlier versions read the string property instead.
        return if (sdkChecker.isAboveOrEquals(Build.VERSION_CODES.P)) {
            obtainHdcpCode(mediaDrm::getConnectedHdcpLevel)
        } else {
            val hdcpLevelString = getPropertyFromMediaDrm("hdcpLevel")
            obtainHdcpApi27AndLess(hdcpLevelString)
        }
    }

    companion object
}
