package com.sky.core.player.sdk.exception

/**
 * Only errorCode becomes the exception message; thirdPartyErrorCode is -1 when none is given.
 */
data class DrmError(
    val errorCode: String?, // Arbitrary format containing reference to  DRM type and error code.
    private val thirdPartyErrorCode: Int = -1 // Defined by Third party DRM provider ie. Widevine
) : Exception(errorCode) {

    companion object
}
