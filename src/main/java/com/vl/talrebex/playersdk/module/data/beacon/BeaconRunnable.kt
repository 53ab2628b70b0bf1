package com.vl.talrebex.playersdk.module.data.beacon

import com.vl.talrebex.playersdk.views.VLPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Keeps the beacon timers of a player running: once a second it starts the ping timer while the
 * player plays and the buffering timer while it buffers, until stop().
 */
class BeaconRunnable(
    private val beaconPing: BeaconPing?,
    private val beaconBuffer: BeaconBuffer?,
    private val vlPlayer: VLPlayer
) {
    private var job: Job? = null

    fun start() {
        if (job?.isActive == true) return
        job = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                if (BeaconPing.enabled) {
                    if (beaconPing != null && vlPlayer.isPlaying && !beaconPing.isActive) beaconPing.start()
                    if (beaconBuffer != null && beaconBuffer.sendBeaconBuffering && !beaconBuffer.isActive) beaconBuffer.start()
                }
                delay(1000)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
