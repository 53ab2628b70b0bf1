package com.sky.core.player.sdk.addon.mediaTailor.analytics.models

import com.sky.core.player.addon.common.metadata.JavaScriptResource
import com.sky.core.player.addon.common.metadata.Extension as VastExtension
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** A MediaTailor ad's verification: its vendor, scripts and parameters. */
@Serializable
internal data class AdVerification(
    val vendor: String? = null,
    val javaScriptResource: List<VerificationResource> = emptyList(),
    val verificationParameters: String? = null,
) {
    @Serializable
    internal data class VerificationResource(val apiFramework: String? = null, val uri: String? = null)

    /** The verification as the VAST extension that the ad data carries. */
    @Transient
    val adVerificationExtension: VastExtension? = VastExtension.AdVerificationExtension(
        javaScriptResource.map {
            com.sky.core.player.addon.common.metadata.AdVerification(vendor, JavaScriptResource(it.uri, it.apiFramework), emptyList<Any>(), verificationParameters)
        },
    )
}
