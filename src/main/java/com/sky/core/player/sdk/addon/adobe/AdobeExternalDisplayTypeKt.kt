/*
 * Converts the common player's external display type into the Adobe add-on's own enum.
 */
package com.sky.core.player.sdk.addon.adobe

import com.sky.core.player.addon.common.playout.ExternalDisplayType

/**
 * None is never returned here, and because this when has no else branch, any new
 * ExternalDisplayType value needs its own branch before this compiles.
 */
public fun ExternalDisplayType.toAdobeExternalDisplayType(): AdobeExternalDisplayType =  when(this) {
    ExternalDisplayType.REMOTE_DISPLAY -> AdobeExternalDisplayType.RemoteDisplay
    ExternalDisplayType.PIP -> AdobeExternalDisplayType.PIP
}
