package com.sky.core.player.sdk.addon.metadata

import com.sky.core.player.addon.common.Addon
import com.sky.core.player.addon.common.AdvertisingConfigAddon
import com.sky.core.player.addon.common.PrefetchConfigAddon
import com.sky.core.player.addon.common.ads.AdListener
import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.session.PrefetchStage

/**
 * An add-on whose metadata an [AddonMetadataAdapter] keeps; the add-on manager wraps it in an
 * [AddonMetadataMediator], which updates [metadata] before each player, ad and configuration
 * event reaches the add-on.
 */
abstract class AddonWithMetadata<M : Any, A : AddonMetadataAdapter<M>>(val adapter: A) :
    Addon, AdListener, AdvertisingConfigAddon, PrefetchConfigAddon {

    /** Set by the mediator when the session initialises the add-on, then after each event. */
    lateinit var metadata: M

    override fun updateAdvertisingConfiguration(strategy: AdvertisingStrategy, ssaiConfiguration: SSAIConfiguration?) {}

    override fun updatePrefetchStage(prefetchStage: PrefetchStage) {}

    override fun onSSAISessionReleased() = super<Addon>.onSSAISessionReleased()
}
