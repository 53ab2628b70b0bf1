package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.data.DownloadSessionItem
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.SessionItem

/**
 * True when both items play the same content: OVP items by content, variant and type (pin and
 * journey do not count), downloads by their download, anything else by equality.
 */
internal fun SessionItem.isSame(other: SessionItem): Boolean = when {
    this is OvpSessionItem && other is OvpSessionItem ->
        contentId == other.contentId && providerVariantId == other.providerVariantId && assetType == other.assetType
    this is DownloadSessionItem && other is DownloadSessionItem -> item == other.item
    else -> this == other
}
