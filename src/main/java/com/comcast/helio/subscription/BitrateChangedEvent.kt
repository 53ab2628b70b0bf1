package com.comcast.helio.subscription

/** The bitrate of the selected track of trackType (a C.TRACK_TYPE_* value) changed. */
data class BitrateChangedEvent(val eventTime: HelioEventTime?, val trackType: Int, val bitrate: Int) : Event()
