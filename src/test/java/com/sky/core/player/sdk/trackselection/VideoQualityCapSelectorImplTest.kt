/*
 * Feeds VideoQualityCapSelectorImpl session options and a NetworkMonitor whose transport type the
 * test sets, and reads each MaximumVideoQuality the selector emits. Caps from the session, from
 * other origins and from the mobile throttle combine to the lowest bitrate, and a looser cap emits
 * nothing.
 */
package com.sky.core.player.sdk.trackselection

import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.util.NetworkMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which video quality a session may play: the tightest of the caps that its parts set. */
@RunWith(RobolectricTestRunner::class)
class VideoQualityCapSelectorImplTest {

    /**
     * Keeps the one registered listener so the test can announce a transport change. unregister
     * clears it, which the test uses to detect destroy.
     */
    private class Network(var transportType: Int?) : NetworkMonitor {
        var listener: NetworkMonitor.NetworkMonitorListener? = null
        override fun getActiveNetworkTransportType(): Int? = transportType
        override fun register(listener: NetworkMonitor.NetworkMonitorListener) { this.listener = listener }
        override fun unregister(listener: NetworkMonitor.NetworkMonitorListener) { this.listener = null }
    }

    private val emitted = mutableListOf<MaximumVideoQuality>()

    @Test
    fun theTightestCapWinsAndOnlyASecurityCapAsksForABufferClear() {
        val selector = VideoQualityCapSelectorImpl(
            SessionOptions(maxVideoQuality = VideoQualityCap.MaxBitrateCap(3_000_000), mobileNetworkThrottleBitrate = null),
            Network(transportType = 1),
        )
        selector.init { emitted += it }
        assertEquals(3_000_000, emitted.last().maxBitrate)

        selector.setCap(InternalQualityCap.MaxBitrateCap(5_000_000), CapOrigin.CoordinatedCdn)
        // 5 Mbps is looser than the session's 3 Mbps, so nothing new is emitted.
        assertEquals(1, emitted.size)

        selector.setCap(InternalQualityCap.MaxBitrateCap(1_500_000), CapOrigin.DrmSecurityLevel)
        assertEquals(1_500_000, emitted.last().maxBitrate)
        assertTrue(emitted.last().isSecurity)
        // A DRM security-level cap below the others wins, is flagged as security, and asks for a
        // buffer clear.
        assertTrue(emitted.last().clearBuffer)

        // Removing it falls back to the session's 3 Mbps, without the flags.
        selector.setCap(null, CapOrigin.DrmSecurityLevel)
        assertEquals(3_000_000, emitted.last().maxBitrate)
        assertFalse(emitted.last().isSecurity)
        assertFalse(emitted.last().clearBuffer)
    }

    @Test
    fun onAMobileNetworkTheThrottleBitrateCapsPlayback() {
        val network = Network(transportType = 1)
        val selector = VideoQualityCapSelectorImpl(SessionOptions(mobileNetworkThrottleBitrate = 2_000_000L), network)
        selector.init { emitted += it }
        // Transport type 1 leaves playback uncapped; type 0 brings in the 2 Mbps throttle.
        assertNull(emitted.last().maxBitrate)

        network.transportType = 0
        network.listener!!.onNetworkTransportTypeChanged(0)
        assertEquals(2_000_000, emitted.last().maxBitrate)

        network.transportType = 1
        network.listener!!.onNetworkTransportTypeChanged(1)
        assertNull(emitted.last().maxBitrate)

        selector.destroy()
        assertNull(network.listener)
    }
}
