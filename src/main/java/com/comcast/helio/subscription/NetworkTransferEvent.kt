/*
 * Describes one network transfer; mutable endTimeStamp and bytesTransferred take part in equality
 * and hashCode.
 */
package com.comcast.helio.subscription

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec

data class NetworkTransferEvent(
    val source: DataSource,
    val dataSpec: DataSpec,
    val startTimeStamp: Long,
    var endTimeStamp: Long? = null,
    var bytesTransferred: Int = 0
) : Event()
