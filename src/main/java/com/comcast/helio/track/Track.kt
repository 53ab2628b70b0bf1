package com.comcast.helio.track

/** A track of the media; id is unique among the tracks of its type. */
interface Track {
    val id: String
}

interface VideoTrack : Track {
    val bitrate: Int
}

interface AudioTrack : Track {
    val mimeType: String
    val bitrate: Int
    val language: String
    val channelCount: Int
    val roleFlags: Int
    val codec: String?
}

interface TextTrack : Track {
    val mimeType: String
    val language: String
    val forced: Boolean
}

enum class TrackType { VIDEO, AUDIO, TEXT }

/** Subtitle formats a player can prefer. */
enum class TextTrackFormatType { WebVTT, CEA }
