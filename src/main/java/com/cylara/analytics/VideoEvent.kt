/*
 * Builds a navigation-type analytics event for a short-form video. It first copies the video's own
 * analytics attributes, then adds initiation mode, a fixed asset status, screen mode, playlist
 * start position and player name. Keys added later replace any copied value with the same key.
 */
package com.cylara.analytics

import com.mparticle.MParticle
import com.cylara.model.structures.VideoInfo

class VideoEvent(name: MParticleEventName, videoInfo: VideoInfo.ShortForm, videoScreen: MediaScreen, playerName: String)
    : Event(name, MParticle.EventType.Navigation)
{
    init {
        info.putAll(videoInfo.mparticle)
        // The initiation key is added only when the video has an initiation mode, and each mode
        // maps to its own initiation value.
        videoInfo.initiate?.let { info.put(MParticleKey.VIDEO_INITIATION.value, when (it) {
            VideoInitiate.AUTO -> MParticleVideoInitiation.AUTO
            VideoInitiate.CONTINUOUS -> MParticleVideoInitiation.CONTINUOUS
            VideoInitiate.MANUAL -> MParticleVideoInitiation.MANUAL }.value) }
        info.put(MParticleKey.VIDEO_ASSET_STATUS.value, "Unrestricted")
        info.put(MParticleKey.VIDEO_SCREEN_MODE.value, videoScreen.value)

        // index at which to start the video
        info.put(MParticleKey.VIDEO_INDEX_START.value, videoInfo.playlistPosition.toString())

        info.put(MParticleKey.VIDEO_PLAYER_NAME.value, playerName)
    }
}
