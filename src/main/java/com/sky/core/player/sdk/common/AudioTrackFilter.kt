/*
 * Contract for filtering a list of audio track metadata entries.
 */
package com.sky.core.player.sdk.common

interface AudioTrackFilter {
    fun filterTracks(tracks: List<AudioTrackMetaData>): List<AudioTrackMetaData>
}
