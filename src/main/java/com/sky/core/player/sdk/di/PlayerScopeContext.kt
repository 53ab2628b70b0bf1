package com.sky.core.player.sdk.di

import android.app.Activity
import com.sky.core.player.sdk.ui.VideoPlayerView

/**
 * Contextual data used by [PlayerScope] as a trigger for creating new [ScopeRegistry]s.
 * @property videoPlayerView The VideoPlayer view instance.
 * @property activity The activity linked with VideoPlayerView.
 */
internal class PlayerScopeContext(val videoPlayerView: VideoPlayerView, val activity: Activity) {
    /**
     * Equal when both view and activity are equal, so a new wrapper around the same pair finds the
     * existing registry in PlayerScope.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerScopeContext) return false

        if (videoPlayerView != other.videoPlayerView) return false
        if (activity != other.activity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoPlayerView.hashCode()
        // Combines both fields, consistent with equals. For example, view hash 1 and activity hash
        // 2 give 31*1+2 = 33.
        result = 31 * result + activity.hashCode()
        return result
    }

    override fun toString(): String =
        "PlayerScopeContext(videoPlayerView=$videoPlayerView, activity=$activity)"
}
