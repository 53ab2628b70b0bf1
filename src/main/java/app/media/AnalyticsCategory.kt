package app.media

import com.bumptech.glide.AudioCastType

/** A cast session was disconnected. */
object AnalyticsCategory : AudioCastType
