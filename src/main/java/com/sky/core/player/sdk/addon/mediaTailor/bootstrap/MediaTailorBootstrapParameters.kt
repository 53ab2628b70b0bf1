package com.sky.core.player.sdk.addon.mediaTailor.bootstrap

import io.ktor.http.HttpMethod

/**
 * Params and headers for one bootstrap request; headers default to none.
 */
data class MediaTailorBootstrapParameters(
    val requestParams : Map<String, Any>,
    val requestMethod : HttpMethod,
    val headers : Map<String, Any> = emptyMap(),
)

/** Builds the parameters of a MediaTailor session's bootstrap request. */
interface BootstrapParametersBuilder {
    fun build(): MediaTailorBootstrapParameters
}
