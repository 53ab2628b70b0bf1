/*
 * Optional start time held as text; @Keep preserves its field name for Gson.
 */
package com.vl.talrebex.playersdk.sse

import androidx.annotation.Keep

@Keep
 data class Pre(
    val startDateTime: String? = null
)
