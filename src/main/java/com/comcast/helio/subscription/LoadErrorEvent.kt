/*
 * Carries one failed media load as an Event; private fields still count in data class equality and
 * toString.
 */
package com.comcast.helio.subscription

import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import java.io.IOException

data class LoadErrorEvent(
    private val eventTime: HelioEventTime?,
    val loadEventInfo: LoadEventInfo,
    private val mediaLoadData: MediaLoadData,
    val error: IOException?,
    private val wasCanceled: Boolean
) : Event()
