/*
 * Holds one text track's details, typed to a text format; serialization comes from the shared base
 * class.
 */
package com.sky.core.player.addon.common.data.track

data class CommonTextTrackMetadata(
    override val id: Int,
    override val name: String,
    override val language: String,
    override val format: CommonTextTrackFormat,
    override val characteristics: Set<Any>,
) : CommonTrackMetadata()
