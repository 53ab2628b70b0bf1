/*
 * Optional id string for Gson to fill; @Keep preserves its field name.
 */
package com.vl.talrebex.playersdk.sse

import androidx.annotation.Keep

@Keep
data class SportsRadar(
    val id: String? = null
)
