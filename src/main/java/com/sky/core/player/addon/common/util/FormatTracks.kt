package com.sky.core.player.addon.common.util

import com.sky.core.player.addon.common.data.CommonAdaptiveTrackSelectionInfo

/**
 * The tracks of a selection in one string: each bitrate with its marks (* selected, i ideal, c
 * capped, x blocklisted), for example "800000,1600000*,3000000ic".
 */
fun CommonAdaptiveTrackSelectionInfo.formatTracks(): String =
    bitrates.mapIndexed { index, bitrate ->
        buildString {
            append(bitrate ?: "?")
            if (index == selectedTrackIndex) append('*')
            if (index == idealTrackIndex) append('i')
            if (index == cappedTrackIndex) append('c')
            if (index in blocklistedTracks) append('x')
        }
    }.joinToString(",")
