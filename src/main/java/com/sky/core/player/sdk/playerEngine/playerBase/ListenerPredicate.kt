package com.sky.core.player.sdk.playerEngine.playerBase

/** A call to make on each engine item listener. */
typealias ListenerPredicate = (PlayerEngineItemListener) -> Unit
