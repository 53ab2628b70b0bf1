/*
 * A view over the player, declared with its purpose and reason.
 */
package com.sky.core.player.addon.common.ads

import android.view.View

data class FriendlyObstructionView(
    val view: View,
    val purposeType: ObstructionViewPurposeType,
    val detailedReason: String? = null,
)
