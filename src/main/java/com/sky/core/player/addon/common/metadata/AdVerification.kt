/*
 * Mutable ad verification record; fields default to null, except trackingEvents, which starts
 * empty.
 */
package com.sky.core.player.addon.common.metadata

data class AdVerification(
    var vendor: String? = null,
    var javaScriptResource: JavaScriptResource? = null,
    var trackingEvents: List<*>? = emptyList<Any>(),
    var verificationParams: String? = null,
)
