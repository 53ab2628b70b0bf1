/*
 * Audio channel layouts, each with a display caption, mapped one to one onto the common addon
 * format when AudioTrackMetaData converts itself with toCommon.
 */
package com.sky.core.player.sdk.common

import com.sky.core.player.addon.common.data.track.CommonAudioTrackFormat

enum class AudioChannelType(val caption: String) {
    MONO("Mono"),
    STEREO("Stereo"),
    SURROUND("Surround"),
    SURROUND_5_1("5.1 Surround"),
    SURROUND_7_1("7.1 Surround"),
    ATMOS("Atmos"),
    ATMOS_5_1("5.1 Atmos"),
    ATMOS_7_1("7.1 Atmos"),
    UNKNOWN("Unknown"),
    ;

    /**
     * The when is exhaustive, so adding a constant here needs a matching CommonAudioTrackFormat
     * branch or the code will not compile.
     */
    internal fun toCommon() = when (this) {
        MONO -> CommonAudioTrackFormat.MONO
        STEREO -> CommonAudioTrackFormat.STEREO
        SURROUND -> CommonAudioTrackFormat.SURROUND
        SURROUND_5_1 -> CommonAudioTrackFormat.SURROUND_5_1
        SURROUND_7_1 -> CommonAudioTrackFormat.SURROUND_7_1
        ATMOS -> CommonAudioTrackFormat.ATMOS
        ATMOS_5_1 -> CommonAudioTrackFormat.ATMOS_5_1
        ATMOS_7_1 -> CommonAudioTrackFormat.ATMOS_7_1
        UNKNOWN -> CommonAudioTrackFormat.UNKNOWN
    }
}
