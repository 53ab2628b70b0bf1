package com.sky.core.player.addon.common.data

import com.sky.core.player.addon.common.metadata.AssetMetadata
import com.sky.core.player.addon.common.playout.CommonPlaybackType

/** The kind of stream an analytics add-on reports, from the playback type and the asset's sub-type. */
enum class AnalyticsStreamType {
    Vod,
    Live,
    Linear,
    ExclusiveChannel,
    VodChannel,
    FullEventReplay,
    ShortForm,
    Movie,
    FullEpisodePlayer,
    Trailer;

    companion object {
        /**
         * A channel is Linear unless its sub-type makes it an exclusive or VOD channel; a single live
         * event is Live; a preview is a Trailer and a clip ShortForm; other on-demand items (streamed
         * or downloaded) take their sub-type's kind, or Vod when the sub-type names none.
         */
        fun fromPlaybackAndSubType(playbackType: CommonPlaybackType, subType: AssetMetadata.SubType?): AnalyticsStreamType =
            when (playbackType) {
                CommonPlaybackType.Linear, CommonPlaybackType.LiveStb -> when (subType) {
                    AssetMetadata.SubType.ExclusiveChannel -> ExclusiveChannel
                    AssetMetadata.SubType.VodChannel -> VodChannel
                    else -> Linear
                }
                CommonPlaybackType.SingleLiveEvent -> Live
                CommonPlaybackType.FullEventReplay -> FullEventReplay
                CommonPlaybackType.Preview -> Trailer
                CommonPlaybackType.Clip -> ShortForm
                CommonPlaybackType.Vod, CommonPlaybackType.VodStb, CommonPlaybackType.Download -> when (subType) {
                    AssetMetadata.SubType.ShortForm -> ShortForm
                    AssetMetadata.SubType.Movie -> Movie
                    AssetMetadata.SubType.FullEpisodePlayer -> FullEpisodePlayer
                    else -> Vod
                }
            }
    }
}
