/*
 * Stateless action that sets the given AdData's status to AdStatus.Watched, changing that ad
 * object in place.
 */
package com.sky.core.player.sdk.sessionController

import com.sky.core.player.addon.common.ads.AdData
import com.sky.core.player.addon.common.ads.AdStatus

private object SessionControllerImplMarkAdAsWatchedSetStatusWatched : (AdData) -> Unit {
    override fun invoke(ad: AdData) {
        ad.status = AdStatus.Watched
    }
}
