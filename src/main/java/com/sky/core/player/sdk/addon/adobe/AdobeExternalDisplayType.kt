/*
 * Enumerates where playback is shown: on a remote display, in picture-in-picture, or neither.
 */
package com.sky.core.player.sdk.addon.adobe

enum class AdobeExternalDisplayType(private val value: String? = null) {
    RemoteDisplay,
    PIP,
    None
}
