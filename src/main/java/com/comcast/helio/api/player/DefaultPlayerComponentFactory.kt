package com.comcast.helio.api.player

/** Builds players with the engine's default parts. */
class DefaultPlayerComponentFactory(playerSettings: PlayerSettings) : BasePlayerComponentFactory(playerSettings)
