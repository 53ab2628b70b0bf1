/*
 * Reason a track was chosen, with toCommon mapping each constant to its same-named common
 * constant; the exhaustive when stops compilation until any added constant is mapped.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.addon.common.data.CommonAdaptiveTrackSelectionReason

enum class AdaptiveTrackSelectionReason {
    Initial,
    Adaptive,
    Other,
    ;

    fun toCommon(): CommonAdaptiveTrackSelectionReason {
        return when (this) {
            Initial -> CommonAdaptiveTrackSelectionReason.Initial
            Adaptive -> CommonAdaptiveTrackSelectionReason.Adaptive
            Other -> CommonAdaptiveTrackSelectionReason.Other
        }
    }
}
