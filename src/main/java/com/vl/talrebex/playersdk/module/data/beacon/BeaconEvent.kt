/*
 * Names sixteen player and ad events for beacons; reordering these constants changes their ordinal
 * values.
 */
package com.vl.talrebex.playersdk.module.data.beacon

enum class BeaconEvent {
    PLAY,
    RESUME,
    PAUSE,
    PING,
    AD_REQUEST,
    AD_IMPRESSION,
    FIRST_FRAME,
    BUFFERING,
    FAILED_TO_START,
    DROPPED_STREAM,
    WATCH_LIVE,
    START_FROM_BEGINNING,
    RESUME_PLAYBACK,
    SEEK_FORWARD,
    SEEK_BACKWARD,
    MV_SELECTION
}
