/*
 * Serializable holder for avail lists and a token string; nextToken and nonLinearAvails are
 * required, while dashAvailabilityStartTime may be absent and then becomes null.
 */
package com.vl.talrebex.playersdk.module.data.api

import kotlinx.serialization.Serializable

@Serializable
public  data class TrackingData(
    val avails: List<com.vl.talrebex.playersdk.module.data.api.Avail>?,
    val nextToken: String,
    val nonLinearAvails: List<com.vl.talrebex.playersdk.module.data.api.Avail>,
    val dashAvailabilityStartTime: String? = null,
)
