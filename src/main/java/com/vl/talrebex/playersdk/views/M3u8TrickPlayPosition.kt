/*
 * Loads HLS trick-play thumbnails into the control view, then reports the playback position after
 * a three-second wait.
 */
package com.vl.talrebex.playersdk.views

import com.vl.talrebex.playersdk.module.data.api.TrickPlayImageData
import com.vl.talrebex.playersdk.module.network.NetworkResult
import kotlinx.coroutines.delay

suspend fun VLPlayer.currentPositionAfterM3u8TrickPlay(result: NetworkResult<List<TrickPlayImageData>>): Int {
    // Only a Success result is accepted; any other subtype makes this cast throw.
    VLPlaybackControlView.setTrickPlayImageList((result as NetworkResult.Success).data)
    VLPlaybackControlView.preloadedTrickPlayUris.clear()
    delay(3000L)
    return (player?.currentPosition?.div(1000))?.toInt() ?: 0
}
