package com.comcast.helio.api;

import androidx.annotation.Nullable;
import com.comcast.helio.player.model.SeekableTimeRange;
import com.comcast.helio.track.TrackProvider;

/** What a player reports about the media it plays. */
public interface PlayerDataProvider {
    TrackProvider getTrackProvider();

    long getDurationMs();

    @Nullable
    Long getCurrentLiveOffsetMs();

    SeekableTimeRange getSeekableTimeRange();
}
