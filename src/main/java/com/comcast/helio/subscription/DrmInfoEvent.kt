package com.comcast.helio.subscription

/** A DRM session event: keys loaded, restored or removed, or a session acquired. */
data class DrmInfoEvent(val eventTime: HelioEventTime?, val info: String) : Event()
