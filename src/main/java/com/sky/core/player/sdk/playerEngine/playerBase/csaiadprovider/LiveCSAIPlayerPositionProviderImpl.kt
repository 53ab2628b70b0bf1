/*
 * Reads the player's playback position on the main-thread scope's context, suspending the caller
 * until done; a null player gives 0.
 */
package com.sky.core.player.sdk.playerEngine.playerBase.csaiadprovider

import com.comcast.helio.api.HelioVideoEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LiveCSAIPlayerPositionProviderImpl(
    private val mainThreadCoroutineScope: CoroutineScope
) : LiveCSAIPlayerPositionProvider {
    override suspend fun obtainPlayerPosition(player: HelioVideoEngine?): Long {
        return withContext(mainThreadCoroutineScope.coroutineContext) {
            player?.playbackPositionMs() ?: 0L
        }
    }
}
