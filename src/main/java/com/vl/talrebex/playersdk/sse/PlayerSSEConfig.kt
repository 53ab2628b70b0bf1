package com.vl.talrebex.playersdk.sse

/**
 * Whether a player listens to the server-sent game events (SSE) of live content, and where.
 */
sealed class PlayerSSEConfig {
    data class Enabled(
        val site: String,
        val sseBaseUrl: String,
        val sseEndpoint: String? = null,
        val vlToken: String? = null,
        val currentVideoId: String? = null,
        val backgroundImage: String? = null,
    ) : PlayerSSEConfig()

    object Disabled : PlayerSSEConfig()
}
