package com.sky.core.player.sdk.playerEngine.playerBase

import android.media.MediaCodec

import com.comcast.helio.api.player.NotEnoughMemoryException
import com.comcast.helio.player.error.MainContentStalledException
import com.comcast.helio.track.TextTrackFormatType
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.video.MediaCodecVideoDecoderException
import com.sky.core.player.addon.common.ads.AdBreakData
import com.sky.core.player.addon.common.ads.AdPositionType
import com.sky.core.player.addon.common.ads.AdStatus
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.exception.BufferingTimeoutException
import com.sky.core.player.sdk.exception.TestPlaybackException
import com.sky.core.player.sdk.exception.isOrContainsException
import com.sky.core.player.sdk.exception.messageFor

/**
 * Only a BehindLiveWindowException, as matched by isOrContainsException, makes an exception
 * recoverable.
 */
internal val Exception.isRecoverable: Boolean
    get() = isOrContainsException(BehindLiveWindowException::class.java)

/**
 * && binds tighter than ||, so the "Decoder failed:" message check applies only to
 * MediaCodecVideoDecoderException. Any of the other listed types is fatal whatever its message.
 */
internal val Exception.isFatal: Boolean
    get() = isOrContainsException(MediaCodecVideoDecoderException::class.java) &&
        messageFor(MediaCodecVideoDecoderException::class.java).contains("Decoder failed:") ||
        isOrContainsException(DrmSession.DrmSessionException::class.java) ||
        isOrContainsException(MediaCodec.CryptoException::class.java) ||
        isOrContainsException(java.lang.IllegalArgumentException::class.java) ||
        isOrContainsException(java.lang.IllegalStateException::class.java) ||
        isOrContainsException(MainContentStalledException::class.java) ||
        isOrContainsException(BufferingTimeoutException::class.java) ||
        isOrContainsException(TestPlaybackException::class.java) ||
        isOrContainsException(NotEnoughMemoryException::class.java)

/**
 * A null break or a missing position gives false.
 */
val AdBreakData?.isPreRoll: Boolean
    get() = this?.positionWithinStream?.type == AdPositionType.PreRoll

/**
 * True once any ad in the break is Watched; a null break or null ads give false.
 */
val AdBreakData?.isWatched: Boolean
    get() = this?.ads?.any { it.status == AdStatus.Watched } ?: false

/**
 * Any other format, and null, map to null.
 */
internal fun com.sky.core.player.sdk.common.TextTrackFormatType?.toHelioTextTrackFormatType() =
    when (this) {
        com.sky.core.player.sdk.common.TextTrackFormatType.WEBVTT -> TextTrackFormatType.WebVTT
        com.sky.core.player.sdk.common.TextTrackFormatType.CEA -> TextTrackFormatType.CEA
        else -> null
    }

/**
 * Enum valueOf throws IllegalArgumentException unless the string exactly matches a constant name.
 */
fun String.toOvpTransport(): OVP.Transport = OVP.Transport.valueOf(this)
