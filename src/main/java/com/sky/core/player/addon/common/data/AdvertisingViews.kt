/*
 * The player view and its overlay views for advertising; both default to empty.
 */
package com.sky.core.player.addon.common.data

import android.view.View
import com.sky.core.player.addon.common.ads.FriendlyObstructionView

data class AdvertisingViews(
    val playerView: View? = null,
    val friendlyObstructionViewList: List<FriendlyObstructionView> = emptyList(),
)
