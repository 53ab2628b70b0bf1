package tracking

import com.bumptech.glide.AudioCastType

/** A cast session is starting. */
object CastSessionStarting : AudioCastType
