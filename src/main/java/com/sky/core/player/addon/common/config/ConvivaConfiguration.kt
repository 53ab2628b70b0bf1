package com.sky.core.player.addon.common.config

/**
 * Configuration for the Conviva player.
 *
 * @property[customerKey] The customer key to be used.
 * @property[gatewayUrl]  The gateway URL.
 * @property[mutedErrorCodes] A list of currently muted error codes.
 * @property[enableAdInsightsProducer] Supplies whether the Ad Insights feature is enabled
 * @property[playerName] The name of the player
 */

class ConvivaConfiguration(
    val customerKey: String,
    val gatewayUrl: String?,
    val mutedErrorCodes: List<Int>,
    private val enableAdInsightsProducer: () -> Boolean,
    val playerName: String? // Optional player name
) {

    /**
     * Whether timed metadata should be reported
     */
    val shouldReportTimedMetadata: Boolean = true

    /**
     * Wraps a fixed flag in a new lambda on each call, so two configurations built this way with
     * the same flag are not equal.
     */
    constructor(customerKey: String, gatewayUrl: String?, mutedErrorCodes: List<Int>, enableAdInsights: Boolean, playerName: String?) : this(
        customerKey, gatewayUrl, mutedErrorCodes, { enableAdInsights }, playerName
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConvivaConfiguration) return false
        if (customerKey != other.customerKey) return false
        if (gatewayUrl != other.gatewayUrl) return false
        if (mutedErrorCodes != other.mutedErrorCodes) return false
        // The producer is compared by reference, not by the Boolean it returns.
        if (enableAdInsightsProducer != other.enableAdInsightsProducer) return false
        return playerName == other.playerName
    }

    /**
     * Uses the usual multiply-by-31 fold over the same fields as equals; a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = customerKey.hashCode()
        result = 31 * result + (gatewayUrl?.hashCode() ?: 0)
        result = 31 * result + mutedErrorCodes.hashCode()
        result = 31 * result + enableAdInsightsProducer.hashCode()
        result = 31 * result + (playerName?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the producer object itself, not its current value.
     */
    override fun toString(): String {
        return "ConvivaConfiguration(customerKey=$customerKey, gatewayUrl=$gatewayUrl, mutedErrorCodes=$mutedErrorCodes, " +
                "enableAdInsightsProducer=$enableAdInsightsProducer, playerName=$playerName)"
    }
}
