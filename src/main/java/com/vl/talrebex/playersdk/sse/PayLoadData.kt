package com.vl.talrebex.playersdk.sse

import androidx.annotation.Keep

/**
 * The decoded payload of an SSE event: its notification type, the content it is about and the
 * type's own payload (JSON text).
 */
@Keep
data class PayLoadData(
    val notificationType: String? = null,
    val contentMeta: ContentMeta? = null,
    val payload: String? = null,
) {
    @Keep
    data class ContentMeta(
        val id: String? = null
    )
}
