package com.vl.talrebex.playersdk.sse

import androidx.annotation.Keep

/**
 * When the game goes live, in epoch seconds.
 */
@Keep
data class Live(
    val startDateTime: Long? = null
)
