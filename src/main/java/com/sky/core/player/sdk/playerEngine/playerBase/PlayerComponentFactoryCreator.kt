/*
 * Chooses the player component factory from the session's adaptive bitrate strategy. DEFAULT gives
 * a DefaultPlayerComponentFactory on the given settings, and HEURISTICS wraps a fresh default
 * factory in a HeuristicPlayerComponentFactory with the same settings. The when has no else
 * branch, so adding a strategy constant breaks compilation until a branch is added.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.api.player.BasePlayerComponentFactory
import com.comcast.helio.api.player.DefaultPlayerComponentFactory
import com.comcast.helio.api.player.HeuristicPlayerComponentFactory
import com.comcast.helio.api.player.PlayerSettings
import com.sky.core.player.sdk.common.AdaptiveBitrateStrategy
import com.sky.core.player.sdk.data.SessionOptions

internal class PlayerComponentFactoryCreator {
    fun createPlayerComponentFactory(
        sessionOptions: SessionOptions,
        playerSettings: PlayerSettings
    ): BasePlayerComponentFactory {
        return when (sessionOptions.adaptiveBitrateStrategy) {
            AdaptiveBitrateStrategy.DEFAULT -> {
                DefaultPlayerComponentFactory(playerSettings)
            }
            AdaptiveBitrateStrategy.HEURISTICS -> {
                HeuristicPlayerComponentFactory(
                    playerSettings = playerSettings,
                    basePlayerComponentFactory = DefaultPlayerComponentFactory(playerSettings)
                )
            }
        }
    }
}
