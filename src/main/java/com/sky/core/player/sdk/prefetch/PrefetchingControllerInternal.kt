package com.sky.core.player.sdk.prefetch

import com.sky.core.player.sdk.sessionController.SessionPrecursor

/** The SDK's side of a prefetching controller: the precursor that holds the prefetched session. */
internal interface PrefetchingControllerInternal : PrefetchingController {
    var sessionPrecursor: SessionPrecursor?
}
