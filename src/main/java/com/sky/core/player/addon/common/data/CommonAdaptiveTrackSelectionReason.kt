/*
 * Why a track was chosen: first pick, adaptation or otherwise.
 */
package com.sky.core.player.addon.common.data

enum class CommonAdaptiveTrackSelectionReason {
    Initial,
    Adaptive,
    Other
}
