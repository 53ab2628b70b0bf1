/*
 * Captures the generic VideoPlayerView type as a type token for Kodein lookups.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.ui.VideoPlayerView

import org.kodein.type.TypeReference

class VideoPlayerViewTypeRef: TypeReference<VideoPlayerView>()
