/*
 * Loads trick-play thumbnails into the shared control view and resets its preloaded URI cache.
 * After three seconds it returns the playback position.
 */
package com.vl.talrebex.playersdk.views

import com.vl.talrebex.playersdk.module.data.api.TrickPlayImageData
import com.vl.talrebex.playersdk.module.network.NetworkResult
import kotlinx.coroutines.delay

suspend fun VLPlayer.currentPositionAfterMpdTrickPlay(result: NetworkResult<List<TrickPlayImageData>>): Int {
    val trickPlayImageList = (result as NetworkResult.Success).data
    VLPlaybackControlView.setTrickPlayImageList(trickPlayImageList)
    VLPlaybackControlView.preloadedTrickPlayUris.clear()
    delay(3000L)
    // Milliseconds are divided before the conversion, so 12,750 ms becomes 12; a null player gives
    // 0.
    return (player?.currentPosition?.div(1000))?.toInt() ?: 0
}
