package com.sky.core.player.sdk.playerEngine.playerBase.csaiadprovider

import com.comcast.helio.api.HelioVideoEngine

/** The player position that live client-side ads are placed against. */
interface LiveCSAIPlayerPositionProvider {
    suspend fun obtainPlayerPosition(player: HelioVideoEngine?): Long
}
