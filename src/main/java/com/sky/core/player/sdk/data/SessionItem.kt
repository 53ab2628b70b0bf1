package com.sky.core.player.sdk.data

import com.sky.core.player.sdk.common.ovp.PlaybackType

/** What a session plays: an OVP asset, a downloaded item or raw manifest URLs. */
sealed class SessionItem(open val assetType: PlaybackType)
