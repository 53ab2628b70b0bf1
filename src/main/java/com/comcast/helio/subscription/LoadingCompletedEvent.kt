/*
 * Records a finished load; all three fields are private, readable outside only through toString.
 */
package com.comcast.helio.subscription

import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData

data class LoadingCompletedEvent(
    private val eventTime: HelioEventTime?,
    private val loadEventInfo: LoadEventInfo,
    private val mediaLoadData: MediaLoadData
) : Event()
