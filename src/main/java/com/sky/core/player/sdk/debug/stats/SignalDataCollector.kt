/*
 * Samples the active network's link bandwidths, and on Android 10 and up its signal strength, into
 * a SignalData tagged "signal".
 */
package com.sky.core.player.sdk.debug.stats

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

/** Samples the active network's link bandwidths and signal strength. */
internal class SignalDataCollector(context: Context) : DataCollector<SignalData> {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override suspend fun collect(): SignalData {
        val capabilities = connectivityManager.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        // Kbps is multiplied by a Long, giving bps without Int overflow; e.g. 5000 becomes
        // 5,000,000. With no active network, both bandwidths are 0. Signal strength is
        // Int.MIN_VALUE then, and always below API Q.
        return SignalData(
            downstreamBps = (capabilities?.linkDownstreamBandwidthKbps ?: 0) * 1000L,
            upstreamBps = (capabilities?.linkUpstreamBandwidthKbps ?: 0) * 1000L,
            signalStrength = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) capabilities?.signalStrength ?: Int.MIN_VALUE else Int.MIN_VALUE,
        )
    }

    override fun tag(): String = "signal"
}
