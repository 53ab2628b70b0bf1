/*
 * Request values with defaults: zero pin attempts, and no journey context or penalized CDN.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.common.JourneyContext

internal data class OVPRequestParams(
    val pinAttempts: Int = 0,
    val journeyContext: JourneyContext? = null,
    val penalizedCdnName: String? = null,
)
