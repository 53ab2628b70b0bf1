/*
 * Pairs asset and playback metadata; each defaults to an empty instance and is never null.
 */
package com.calrara.streamsentrycore.model

class ExternalMetadataObject(
    val assetMetadata: AssetMetadata = AssetMetadata(),
    val playbackMetadata: PlaybackMetadata = PlaybackMetadata(),
)
