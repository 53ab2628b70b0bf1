/*
 * Log text for entering requestPrecursorResponse, including whether this is a prefetch session.
 */
package com.sky.core.player.sdk.sessionController

internal class RequestPrecursorEnterLog(private val isPrefetchSession: Boolean) : () -> String {
    override fun invoke(): String = "requestPrecursorResponse enter: isPrefetch=$isPrefetchSession"
}
