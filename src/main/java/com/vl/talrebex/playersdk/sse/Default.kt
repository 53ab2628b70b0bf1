/*
 * A game state's start time, or null when the payload omits it.
 */
package com.vl.talrebex.playersdk.sse

import androidx.annotation.Keep

@Keep
data class Default(
    val startDateTime: Long? = null
)
