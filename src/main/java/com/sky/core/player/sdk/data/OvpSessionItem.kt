/*
 * Identifies content to play by content id, with optional variant, PIN, HDCP and journey details.
 * As a data class it compares on all constructor fields, and it passes assetType up to
 * SessionItem.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.sdk.common.JourneyContext
import com.sky.core.player.sdk.common.ovp.PlaybackType

data class OvpSessionItem(
    val contentId: String,
    val providerVariantId: String? = null,
    override val assetType: PlaybackType,
    val pin: String? = null,
    val isPinOverride: Boolean = false,
    val hdcpEnabled: Boolean? = null,
    val journeyContext: JourneyContext? = null
): SessionItem(assetType = assetType)
