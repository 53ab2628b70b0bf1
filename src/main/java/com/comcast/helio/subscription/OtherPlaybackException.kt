package com.comcast.helio.subscription

import com.google.android.exoplayer2.PlaybackException

/**
 * Represents an OtherPlaybackException from [HelioPlaybackException]
 *
 */
class OtherPlaybackException(exception: PlaybackException) : HelioPlaybackException(exception = exception)
