package com.sky.core.player.sdk.common.downloads

/**
 * Represents the mapping of MediaTrackParser.Track.TrackType
 */
enum class TrackType {

    // region Values
    /** Identifies video tracks.  */
    VIDEO,

    /** Identifies audio tracks.  */
    AUDIO,

    /** Identifies subtitle tracks.  */
    SUBTITLE,

    /** Identifies image tracks.  */
    IMAGE;
    // endregion
}
