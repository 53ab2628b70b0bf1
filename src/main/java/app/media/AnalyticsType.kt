package app.media

import com.bumptech.glide.AudioCastType

/** Casting was started. */
object AnalyticsType : AudioCastType
