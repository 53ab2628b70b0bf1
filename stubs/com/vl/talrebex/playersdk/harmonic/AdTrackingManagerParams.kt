// Stand-in for the Harmonic ad tracking SDK's session parameters: holds what the player passes.
package com.vl.talrebex.playersdk.harmonic

data class AdTrackingManagerParams(
    val descriptionUrl: String?,
    val isTracking: Boolean,
    val playerName: String?,
    val playerVersion: String?,
    val partnerName: String?,
    val trackerNames: Set<String>?,
    val playerHeight: Int,
    val playerWidth: Int,
    val omidEnabled: Boolean,
    val palEnabled: Boolean,
    val debug: Boolean,
    val ppid: String?,
    val nonce: String?,
    val sessionId: String?,
)
