package com.sky.core.player.addon.common.metadata

/** A VAST <Extension> that the SDK reads: FreeWheel creative parameters or ad verifications. */
sealed class Extension {
    data class CreativeParameter(val name: String?, val value: String?)

    data class FreewheelExtension(val creativeParameterList: List<CreativeParameter> = emptyList()) : Extension()

    data class AdVerificationExtension(val verificationList: List<AdVerification> = emptyList()) : Extension()
}

fun getFreewheelExtension(extensions: List<Extension>): Extension.FreewheelExtension? =
    extensions.filterIsInstance<Extension.FreewheelExtension>().firstOrNull()
