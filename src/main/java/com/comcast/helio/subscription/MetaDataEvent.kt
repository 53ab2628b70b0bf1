/*
 * Wraps ExoPlayer Metadata with its optional event time for subscribers.
 */
package com.comcast.helio.subscription

import com.google.android.exoplayer2.metadata.Metadata

data class MetaDataEvent(
    val eventTime: HelioEventTime?,
    val metadata: Metadata
) : Event()
