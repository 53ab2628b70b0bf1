package com.sky.core.player.sdk.addon.externalDisplay

import com.sky.core.player.addon.common.AddonManagerAction
import com.sky.core.player.addon.common.playout.CommonStopReason

/**
 * These actions define the desired reaction upon detection of a change in connected external display device count.
 */
sealed class ExternalDisplayAction {
    /**
     * Playback will be stopped when an external display is connected.
     */
    class KillSession : ExternalDisplayAction() {
        /**
         * KillSession holds no state, so all instances are equal.
         */
        override fun equals(other: Any?): Boolean {
            return other is KillSession
        }

        override fun hashCode(): Int {
            // Hashing the class keeps every equal instance on the same hash code.
            return KillSession::class.hashCode()
        }

        /**
         * Disconnection keeps the base default of null, so nothing is undone.
         */
        override fun onExternalDisplayConnected() = AddonManagerAction.Stop(CommonStopReason.ExternalDisplayDetected)
    }

    /**
     * Playback will be limited to [maximumBitrateUponDetectionBps] while an external display is connected;
     * the limit is cleared on disconnection.
     */
    class LowerBitrate(maximumBitrateUponDetectionBps: Long) : ExternalDisplayAction() {
        private var maximumBitrateUponDetectionBps: Long = maximumBitrateUponDetectionBps

        /**
         * Two instances are equal exactly when their bitrate limits match.
         */
        override fun equals(other: Any?): Boolean {
            return other is LowerBitrate && maximumBitrateUponDetectionBps == other.maximumBitrateUponDetectionBps
        }

        override fun hashCode(): Int = maximumBitrateUponDetectionBps.hashCode()

        override fun onExternalDisplayConnected() = AddonManagerAction.SetMaximumBitrate(maximumBitrateUponDetectionBps)
        /**
         * A null maximum bitrate clears the limit set on connection.
         */
        override fun onExternalDisplayDisconnected() = AddonManagerAction.SetMaximumBitrate(null)
    }

    /**
     * Action to perform when an external display is connected.
     */
    open fun onExternalDisplayConnected(): AddonManagerAction? = null

    /**
     * Action to perform when an external display is disconnected.
     */
    open fun onExternalDisplayDisconnected(): AddonManagerAction? = null
}
