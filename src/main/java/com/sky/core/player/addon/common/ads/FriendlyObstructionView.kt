package com.sky.core.player.addon.common.ads

import android.view.View

data class FriendlyObstructionView(
    val view: View,
    val purpose: ObstructionViewPurposeType,
    val reason: String? = null,
)
