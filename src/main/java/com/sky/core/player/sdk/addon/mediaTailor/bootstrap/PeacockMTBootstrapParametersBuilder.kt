/*
 * Builds a POST bootstrap body with player params, the suppression strategy and a fixed client
 * reporting mode. Ads and vam params are added only when present, and no headers are set.
 */
package com.sky.core.player.sdk.addon.mediaTailor.bootstrap

import io.ktor.http.HttpMethod

class PeacockMTBootstrapParametersBuilder(
    private val adsParams: Map<String, Any>?,
    private val playerParams: Map<String, Any>,
    private val adSuppressionStrategy: Map<String, Any>,
    private val vamParams: String? = null,
) : BootstrapParametersBuilder {
    override fun build(): MediaTailorBootstrapParameters {

        val params = mutableMapOf<String, Any>(
            "playerParams" to playerParams,
            "availSuppression" to adSuppressionStrategy,
            "reportingMode" to "client",
        )
        // Null optionals are left out of the map entirely, because it holds only non-null values.
        adsParams?.let {
            params["adsParams"] = it
        }
        vamParams?.let {
            params["vamParams"] = it
        }

        return MediaTailorBootstrapParameters(params, HttpMethod.Post)
    }
}
