package com.comcast.helio.track;

import androidx.annotation.Nullable;
import java.util.List;

/** The tracks of the media being played and the ones currently selected. */
public interface TrackProvider {
    @Nullable
    VideoTrack getCurrentVideoTrack();

    @Nullable
    AudioTrack getCurrentAudioTrack();

    @Nullable
    TextTrack getCurrentTextTrack();

    List<VideoTrack> getAvailableVideoTracks();

    List<AudioTrack> getAvailableAudioTracks();

    List<TextTrack> getAvailableTextTracks();
}
