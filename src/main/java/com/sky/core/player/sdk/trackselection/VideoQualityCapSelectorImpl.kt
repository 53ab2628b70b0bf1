/*
 * Keeps at most one quality cap per origin and merges them into one maximum video quality that is
 * pushed to a single listener. Every change goes through setCap, which updates the map and, only
 * when the stored entry really changed, re-evaluates. The evaluation takes the lowest bitrate and
 * the smallest resolution, notes whether a security origin supplied either one, and emits only
 * when the limits differ from the last ones. init seeds a user cap from the session options and,
 * when a mobile throttle bitrate is set, adds that cap on cellular networks and listens for
 * transport changes.
 */
package com.sky.core.player.sdk.trackselection

import com.sky.core.player.sdk.cvLogger.CvLog
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.util.NetworkMonitor

internal class VideoQualityCapSelectorImpl(
    private val sessionOptions: SessionOptions,
    private val networkMonitor: NetworkMonitor,
) : VideoQualityCapSelector, NetworkMonitor.NetworkMonitorListener {

    private companion object {
        private val TAG = VideoQualityCapSelector::class.java.simpleName
        /**
         * Null bitrate and resolution mean no limit; with no caps, evaluation matches this value,
         * so nothing is emitted until a cap exists.
         */
        private val DEFAULT_QUALITY = MaximumVideoQuality(maxBitrate = null, maxResolution = null, isSecurity = false, clearBuffer = false)
    }

    private var maxVideoQualityListener: ((MaximumVideoQuality) -> Unit)? = null
    private var maxVideoQuality: MaximumVideoQuality = DEFAULT_QUALITY
    private val caps = mutableMapOf<CapOrigin, InternalQualityCap>()

    private fun addOrRemoveMobileThrottlingCapIfNeeded() {
        // On a non-cellular network this yields null, so setCap removes any existing
        // MobileThrottling entry.
        val mobileThrottling = sessionOptions.mobileNetworkThrottleBitrate.takeIf { networkMonitor.isMobileNetwork() }
        setCap(mobileThrottling?.let { InternalQualityCap.MaxBitrateCap(it.toInt()) }, CapOrigin.MobileThrottling)
    }

    private fun bitrateCaps() = caps.asSequence().mapNotNull { if (it.value is InternalQualityCap.MaxBitrateCap) it.key to it.value as InternalQualityCap.MaxBitrateCap else null }.toMap()

    private fun emitCap() {
        maxVideoQualityListener?.let { listener ->
            CvLog.i(TAG) { "Emitting max video quality: $maxVideoQuality" }
            listener(maxVideoQuality)
        }
    }

    private fun evalCaps(clearBuffer: Boolean) {
        logCapsToEvaluate()
        // mutableMapOf keeps insertion order, so when two origins tie, the one added first wins
        // and decides the security flag. For example, User at 3000000 and MobileThrottling at
        // 2000000 give 2000000 from MobileThrottling.
        val newMaxBitrateCap = bitrateCaps().minByOrNull { it.value.bitsPerSecond }
        val newMaxResolutionCap = resolutionCaps().minWithOrNull(compareBy { it.value })
        val newMaxResolution = newMaxResolutionCap?.value?.toPair()
        // Only the limits are compared, so a change that swaps the origin but keeps the same
        // values emits nothing.
        if (newMaxBitrateCap?.value?.bitsPerSecond != maxVideoQuality.maxBitrate || newMaxResolution != maxVideoQuality.maxResolution) {
            val bitrate = newMaxBitrateCap?.value?.bitsPerSecond
            val isSecurityCapsEnforced = isSecurity(newMaxBitrateCap?.key) || isSecurity(newMaxResolutionCap?.key)
            maxVideoQuality =
                MaximumVideoQuality(bitrate, newMaxResolution, isSecurityCapsEnforced, clearBuffer = clearBuffer)
            emitCap()
        }
    }

    // Transport type 0 is the cellular transport.
    private fun NetworkMonitor.isMobileNetwork() = activeNetworkTransportType?.let { it == 0 } ?: false

    private fun isSecurity(origin: CapOrigin?) = when (origin) {
        CapOrigin.DrmSecurityLevel,
        CapOrigin.ExternalDisplayDetection,
        CapOrigin.ForcedSoftwareDecoding,
        -> true
        else -> false
    }

    private fun logAddingOrRemovingCap(origin: CapOrigin, cap: InternalQualityCap?, oldCap: InternalQualityCap?) = CvLog.d(TAG) {
        when {
            cap != null && oldCap != null && cap != oldCap -> "Replace $origin cap with $cap (was $oldCap)"
            cap != null && oldCap != null && cap == oldCap -> "Replace $origin cap with $cap: cap is the same, ignore request"
            cap != null && oldCap == null -> "Add $origin cap: $cap"
            cap == null && oldCap != null -> "Remove $origin cap: successfully removed $oldCap"
            else -> "Remove $origin cap: not found, ignore request"
        }
    }

    private fun logCapsToEvaluate() = CvLog.i(TAG) { "Evaluating caps: ${caps.map { (origin, value) -> "$origin=$value" }.joinToString().ifEmpty { "no caps to evaluate" }}" }

    private fun resolutionCaps() = caps.asSequence().mapNotNull { if (it.value is InternalQualityCap.MaxResolutionCap) it.key to it.value as InternalQualityCap.MaxResolutionCap else null }.toMap()

    /**
     * This is a subset of isSecurity: ForcedSoftwareDecoding counts as a security cap but does not
     * clear the buffer.
     */
    private fun shouldClearBuffer(origin: CapOrigin) = when (origin) {
        CapOrigin.DrmSecurityLevel,
        CapOrigin.ExternalDisplayDetection,
        -> true
        else -> false
    }

    override fun destroy() {
        // With the listener cleared, later cap changes still update state, but emitCap sends
        // nothing.
        maxVideoQualityListener = null
        networkMonitor.unregister(this)
    }

    @Synchronized
    override fun init(listener: (MaximumVideoQuality) -> Unit) {
        CvLog.i(TAG) { "init" }

        // Seeding runs only while no listener is set; a repeated init just replaces the listener
        // and re-sends the current value.
        if (maxVideoQualityListener == null) {
            // A User cap set through setCap before init is kept rather than overwritten by the
            // session option.
            if (!caps.contains(CapOrigin.User) && sessionOptions.maxVideoQuality !is VideoQualityCap.None) {
                setCap(InternalQualityCap.fromPublicCap(sessionOptions.maxVideoQuality), CapOrigin.User)
            }

            if (sessionOptions.mobileNetworkThrottleBitrate != null) {
                addOrRemoveMobileThrottlingCapIfNeeded()
                networkMonitor.register(this)
            }
        }

        maxVideoQualityListener = listener
        emitCap()
    }

    override fun onNetworkTransportTypeChanged(type: Int?) {
        addOrRemoveMobileThrottlingCapIfNeeded()
    }

    @Synchronized
    override fun setCap(cap: InternalQualityCap?, origin: CapOrigin) {
        // put and remove return the previous value. Setting an equal cap, or removing an absent
        // one, leaves oldCap equal to cap and skips evaluation.
        val oldCap = if (cap == null) caps.remove(origin) else caps.put(origin, cap)
        logAddingOrRemovingCap(origin, cap, oldCap)
        if (oldCap != cap) {
            // Removing a cap never requests a buffer clear, even for a clearing origin.
            evalCaps(cap != null && shouldClearBuffer(origin))
        }
    }
}
