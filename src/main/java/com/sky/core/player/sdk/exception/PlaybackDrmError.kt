package com.sky.core.player.sdk.exception

import com.sky.core.player.addon.common.error.CommonPlayerError

data class PlaybackDrmError internal constructor(private val commonPlayerError: CommonPlayerError) :
    SessionError {

    /**
     * The third-party code is stored as text, so the default -1 is kept as "-1".
     */
    constructor(errorCode: String, thirdPartyErrorCode: Int = -1) : this(
        CommonPlayerError(code = errorCode, extendedStatus = thirdPartyErrorCode.toString())
    )

    // Arbitrary format containing reference to  DRM type and error code.
    val code: String? = commonPlayerError.code

    // Defined by Third party DRM provider ie. Widevine
    val extendedStatus: String? = commonPlayerError.extendedStatus

    /**
     * Gives the same value as code.
     */
    fun getErrorCode(): String? = commonPlayerError.code

    fun toCommon(): CommonPlayerError = commonPlayerError

    companion object
}
