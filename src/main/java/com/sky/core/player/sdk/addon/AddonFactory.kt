package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.session.CommonSessionOptions

/** Makes a session's add-ons from the add-on configuration it was made with. */
interface AddonFactory {
    /** The analytics and display add-ons for a session of [contentType]. */
    fun getAddons(contentType: CommonPlaybackType, sessionOptions: CommonSessionOptions?): List<Addon>

    /** The advertising add-ons for a session of [contentType] under [advertisingConfiguration]. */
    fun getAdvertisingAddOns(
        contentType: CommonPlaybackType,
        sessionOptions: CommonSessionOptions?,
        advertisingConfiguration: AdvertisingConfiguration,
    ): List<Addon>
}
