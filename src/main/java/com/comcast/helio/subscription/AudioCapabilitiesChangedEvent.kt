package com.comcast.helio.subscription

import com.google.android.exoplayer2.audio.AudioCapabilities

/** The audio output (for example an HDMI sink) changed what it can play. */
data class AudioCapabilitiesChangedEvent(val audioCapabilities: AudioCapabilities?) : Event()
