package com.sky.core.player.addon.common.data.track

enum class CommonAudioTrackFormat {
    MONO,
    STEREO,
    SURROUND,
    SURROUND_5_1,
    SURROUND_7_1,
    ATMOS,
    ATMOS_5_1,
    ATMOS_7_1,
    UNKNOWN
}
