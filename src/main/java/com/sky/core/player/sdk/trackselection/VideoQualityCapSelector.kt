/*
 * Accepts nullable caps tagged with a CapOrigin and registers a MaximumVideoQuality listener
 * through init.
 */
package com.sky.core.player.sdk.trackselection

internal interface VideoQualityCapSelector {
    fun setCap(cap: InternalQualityCap?, origin: CapOrigin)
    fun init(listener: (MaximumVideoQuality) -> Unit)
    fun destroy()
}
