/*
 * Holds one audio track's details, typed to an audio format; serialization comes from the shared
 * base class.
 */
package com.sky.core.player.addon.common.data.track

data class CommonAudioTrackMetadata(
    override val id: Int,
    override val name: String,
    override val language: String,
    override val format: CommonAudioTrackFormat,
    override val characteristics: Set<Any>,
) : CommonTrackMetadata()
