/*
 * Turns playback exceptions into short string codes and messages for error reporting.
 * getErrorCodeFromException is the single lookup table. isKnownException and getErrorMessage both
 * rely on its "UPE" fallback to tell listed types from unlisted ones.
 * getMappedErrorCodeFromException applies the table to an exception and to its direct cause. The
 * object holds no state, so its methods may be called in any order.
 */
package com.sky.core.player.sdk.common

import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmException
import android.media.NotProvisionedException
import android.media.ResourceBusyException

import com.comcast.helio.api.player.NotEnoughMemoryException
import com.comcast.helio.player.error.LivePrerollStalledException
import com.comcast.helio.player.error.MainContentStalledException
import com.google.android.exoplayer2.ExoTimeoutException
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.mediacodec.MediaCodecDecoderException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.dash.DashManifestStaleException
import com.google.android.exoplayer2.text.SubtitleDecoderException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.Loader
import com.google.android.exoplayer2.util.GlUtil
import com.google.android.exoplayer2.video.MediaCodecVideoDecoderException
import com.sky.core.player.sdk.exception.BufferingTimeoutException
import com.sky.core.player.sdk.exception.TestPlaybackException
import com.sky.core.player.sdk.exception.internalMessage

import java.io.EOFException

import org.xmlpull.v1.XmlPullParserException

object HelioErrorCodeMapping {
    private fun getErrorCodeFromException(exception: Throwable): String {
        // The when takes the first matching branch, so a subclass must sit above its supertype.
        // ResourceBusyException sits above MediaDrmException, so it gives "ARB" rather than "ANP".
        // InvalidResponseCodeException gets "EIRC" before the broader HttpDataSourceException, and
        // MediaCodecVideoDecoderException gets "EMCVD" before MediaCodecDecoderException. A new
        // branch placed below its supertype is never reached, and any unlisted type maps to "UPE".
        return when (exception) {
            is ResourceBusyException                                -> "ARB"
            is MediaDrm.MediaDrmStateException                      -> "AMD"
            is NullPointerException                                 -> "JNP"
            is IllegalAccessError                                   -> "JIAC"
            is MediaCodec.CodecException                            -> "AMCO"
            is MediaCodec.CryptoException                           -> "AMCR"
            is NotProvisionedException,
            is MediaDrmException                                    -> "ANP"
            is MediaCodecRenderer.DecoderInitializationException    -> "EDI"
            is IllegalStateException                                -> "JIS"
            is DrmSession.DrmSessionException                       -> "EDS"
            is HttpDataSource.InvalidResponseCodeException          -> "EIRC"
            is HttpDataSource.HttpDataSourceException               -> "EHDS"
            is AudioSink.InitializationException                    -> "ASI"
            is Loader.UnexpectedLoaderException                     -> "EULE"
            is ParserException                                      -> "EPEC"
            is AudioSink.WriteException                             -> "EASW"
            is DashManifestStaleException                           -> "EDMS"
            is BehindLiveWindowException                            -> "EBLW"
            is XmlPullParserException                               -> "XPP"
            is SubtitleDecoderException                             -> "ESDE"
            is GlUtil.GlException                                  -> "EESTG"
            is EOFException                                         -> "JEOF"
            is ArrayIndexOutOfBoundsException                       -> "JAOB"
            is IllegalArgumentException                             -> "JIAR"
            is MainContentStalledException                          -> "MCS"
            is LivePrerollStalledException                          -> "LPS"
            is MediaCodecVideoDecoderException                      -> "EMCVD"
            is ExoTimeoutException                                  -> "ETE"
            is MediaCodecDecoderException                           -> "EMCD"
            is BufferingTimeoutException                            -> "BLC"
            is NotEnoughMemoryException                             -> "NEM"
            is TestPlaybackException                                -> "TEST"

            else                                                    -> "UPE"
        }
    }

    /**
     * True for every type with its own branch, because no branch returns the fallback "UPE".
     */
    private fun isKnownException(exception: Throwable): Boolean {
        return getErrorCodeFromException(exception) != "UPE"
    }

    fun getErrorMessage(exception: Throwable): String {
        return if (isKnownException(exception)) {
            // Prefers the direct cause's internalMessage. If there is no cause, or that value is
            // null, the exception's own internalMessage is used.
            exception.cause?.internalMessage ?: exception.internalMessage
        } else {
            // Unlisted types fall back to Throwable.toString, which keeps the class name alongside
            // any message.
            exception.toString()
        }
    }

    fun getMappedErrorCodeFromException(exception: Throwable): String {
        return getErrorCodeFromException(exception).let {
            // Only one level of cause is read. For example, an HttpDataSourceException whose cause
            // is an EOFException yields "EHDS|JEOF", and an unlisted exception wrapping a
            // NullPointerException yields "UPE|JNP". An exception with no cause yields its own
            // code alone, with no separator.
            if (exception.cause != null) {
                "$it|${getErrorCodeFromException(exception.cause!!)}"
            } else {
                it
            }
        }
    }
}
