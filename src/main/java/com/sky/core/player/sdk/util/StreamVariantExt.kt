/*
 * Extension functions on PlayoutResponse. One rebuilds the response with a DVR window by
 * converting it to the common form and back. The other derives stream variant data from the
 * session's stream URL and asset type.
 */
package com.sky.core.player.sdk.util

import com.sky.core.player.addon.common.StreamVariantData
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.common.ovp.toCommon
import com.sky.core.player.sdk.common.ovp.toBase
import com.sky.core.player.sdk.data.SessionItem

fun PlayoutResponse.setDvrWindowTo(
    window: StreamVariantData.WindowDuration,
    sessionItem: SessionItem
): PlayoutResponse {
    // The window is set on the common form, and toBase then turns that form back into a
    // PlayoutResponse using the session item.
    val commonPlayoutResponse = toCommon(assetType).apply {
        convertToStreamVariantWindowDuration(window)
    }
    return commonPlayoutResponse.toBase(sessionItem)
}

fun PlayoutResponse.toStreamVariantData(): StreamVariantData = StreamVariantData.fromURL(
    session.streamUrl,
    assetType.toCommon()
)
