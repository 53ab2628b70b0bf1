package app.media

import com.bumptech.glide.AudioCastType

/** A cast session was connected. */
object CastConnected : AudioCastType
