package com.sky.core.player.addon.common.data.track

enum class CommonTextTrackFormat {
    UNKNOWN,
    WEBVTT,
    CEA_708,
    CEA_608
}
