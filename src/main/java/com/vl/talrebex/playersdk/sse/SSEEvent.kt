/*
 * Outer envelope of one event; PlayerSSEHandler reads only payload, and the defaults apply to
 * fields missing from the JSON.
 */
package com.vl.talrebex.playersdk.sse

import androidx.annotation.Keep

@Keep
data class SSEEvent(
    val properties: Any? = "",
    val payload: String? = "",
    val publishTime: String? = "",
    val redeliveryCount: Int? = 0,
    val messageId: Any? = ""
)
