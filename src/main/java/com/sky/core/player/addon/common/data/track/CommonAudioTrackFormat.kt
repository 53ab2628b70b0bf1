/*
 * Audio channel layouts and their Atmos variants, each with the lower-case description passed to
 * analytics.
 */
package com.sky.core.player.addon.common.data.track

enum class CommonAudioTrackFormat(override val description: String) : CommonTrackFormat {
    MONO("mono"),
    STEREO("stereo"),
    SURROUND("surround"),
    SURROUND_5_1("surround 5.1"),
    SURROUND_7_1("surround 7.1"),
    ATMOS("atmos"),
    ATMOS_5_1("atmos 5.1"),
    ATMOS_7_1("atmos 7.1"),
    UNKNOWN("unknown")
}
