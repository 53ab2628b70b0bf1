package com.sky.core.player.sdk.addon

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.session.CommonSessionOptions

/**
 * The add-ons that [configuration] turns on and that this build holds. The analytics add-ons
 * (Adobe, Conviva, ComScore, Nielsen, Open Measurement) and the advert add-ons (FreeWheel,
 * MediaTailor, YoSpace) are not in the build yet, so a session runs with none of them.
 */
internal class AddonFactoryImpl(private val configuration: AddonFactoryConfiguration) : AddonFactory {
    override fun getAddons(contentType: CommonPlaybackType, sessionOptions: CommonSessionOptions?): List<Addon> = emptyList()

    override fun getAdvertisingAddOns(
        contentType: CommonPlaybackType,
        sessionOptions: CommonSessionOptions?,
        advertisingConfiguration: AdvertisingConfiguration,
    ): List<Addon> = emptyList()
}
