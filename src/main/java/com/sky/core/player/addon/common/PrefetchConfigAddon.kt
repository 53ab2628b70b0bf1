package com.sky.core.player.addon.common

import com.sky.core.player.addon.common.session.PrefetchStage

/** An addon told which prefetch stage the session is in. */
interface PrefetchConfigAddon {
    fun updatePrefetchStage(prefetchStage: PrefetchStage)
}
