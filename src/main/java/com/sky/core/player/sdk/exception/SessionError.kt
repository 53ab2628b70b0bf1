/*
 * Sealed session error whose conversion turns each known kind into a common player error.
 */
package com.sky.core.player.sdk.exception

import com.sky.core.player.addon.common.error.CommonPlayerError

sealed interface SessionError {

    /**
     * HTTP errors keep only their formatted code, or an empty code when it is null.
     */
    fun toCommonPlayerError() = when(this) {
        is PlayerError -> toCommon()
        is PlayerHttpError -> CommonPlayerError(formattedCodeError ?: "")
        is PlaybackDrmError -> toCommon()
        is OvpException -> toCommon()
    }
}
