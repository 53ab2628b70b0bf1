package com.sky.core.player.sdk.addon.metadata

/**
 * An adapter whose metadata [M] holds a part [C] that another adapter, [compositedAdapter], keeps:
 * the mediator runs each event through [compositedAdapter] on that part, puts the part back, then
 * runs it through this adapter.
 */
abstract class CompositingMetadataAdapter<M : Any, C : Any>(
    val compositedAdapter: AddonMetadataAdapter<C>,
) : AddonMetadataAdapter<M> {
    /** The part of [metadata] that [compositedAdapter] keeps. */
    abstract fun getCompositedMetadata(metadata: M): C

    /** [metadata] with its part replaced by [composited]. */
    abstract fun compositeMetadata(metadata: M, composited: C): M
}
