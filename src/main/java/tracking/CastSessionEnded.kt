package tracking

import com.bumptech.glide.AudioCastType

/** A cast session ended; its duration travels as the cast_session_duration param. */
object CastSessionEnded : AudioCastType
