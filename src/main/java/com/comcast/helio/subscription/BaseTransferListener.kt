/*
 * Keeps one NetworkTransferEvent per DataSource in sources. A network start creates the entry with
 * its start time, each byte callback adds to its count, and the end stamps the end time, reports
 * the event and removes the entry. Subclasses can reach sources and handleTransferEnd.
 */
package com.comcast.helio.subscription

import android.os.SystemClock
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * Follows each network transfer from its start to its end and reports it, with its byte count and
 * times, as a NetworkTransferEvent.
 */
open class BaseTransferListener(
    private val eventSubscriptionManager: EventSubscriptionManager
) : TransferListener {
    /**
     * A second start on the same source replaces the earlier entry.
     */
    protected val sources: MutableMap<DataSource, NetworkTransferEvent> = mutableMapOf()

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // Non-network transfers get no entry, so their later callbacks do nothing.
        if (isNetwork) {
            sources[source] = NetworkTransferEvent(source, dataSpec, SystemClock.elapsedRealtime())
        }
    }

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        // Example: three callbacks of 4096 bytes leave bytesTransferred at 12288.
        sources[source]?.let { it.bytesTransferred += bytesTransferred }
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // Reported before removal, since handleTransferEnd looks the entry up in sources.
        handleTransferEnd(source)
        sources.remove(source)
    }

    /**
     * Without an entry nothing is sent; the event sent is the tracked object itself.
     */
    protected fun handleTransferEnd(source: DataSource) {
        sources[source]?.let {
            it.endTimeStamp = SystemClock.elapsedRealtime()
            eventSubscriptionManager.handleEvent(it)
        }
    }
}
