/*
 * Answers hardware capability questions by probing the platform each time a member is read, with
 * nothing cached. Decoder support comes from scanning the MediaCodecList. Audio output support
 * comes from ExoPlayer's AudioCapabilities, plus the audio manager's hdmi_encodings parameter on
 * some devices. 4K comes from the display checker and the DRM levels from MediaDrmCapabilities.
 * Dolby Atmos is the union of the E-AC-3 JOC, AC-4 and Atmos HDMI checks, and HDR rests on the
 * inherited hardwareSupportedColorSpaces.
 */
package com.sky.core.player.sdk.util

import android.app.ActivityManager
import android.content.Context
import android.media.AudioFormat
import android.media.AudioManager
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import androidx.core.hardware.display.DisplayManagerCompat
import com.comcast.helio.hacks.Hacks
import com.google.android.exoplayer2.audio.AudioCapabilities
import com.sky.core.player.sdk.common.SupportedColorSpace
import com.sky.core.player.sdk.common.findRevokedDevice
import com.sky.core.player.sdk.data.DrmType

/**
 * [HardwareCapabilities] backed by the device's codecs, audio output, display and DRM capabilities.
 */
internal class HardwareCapabilitiesImpl(
    private val context: Context,
    private val codecs: MediaCodecList,
    private val buildPropProvider: BuildPropProvider,
    private val displayManager: DisplayManagerCompat,
    private val display4kChecker: Display4kChecker,
    private val audioManager: AudioManager,
    private val systemPropertiesProvider: SystemPropertiesProvider,
    private val mediaDrmCapabilities: MediaDrmCapabilities,
    private val sdkChecker: SdkChecker
) : AbstractHardwareCapabilities(context, displayManager, systemPropertiesProvider, sdkChecker) {

    companion object {
        private const val H265_MIME_TYPE = "video/hevc"
        private const val EAC3_JOC_MIME_TYPE = "audio/eac3-joc"
        private const val EAC3_MIME_TYPE = "audio/eac3"
        private const val AC4_MIME_TYPE = "audio/ac4"
        private const val AUDIO_ENCODING_ATMOS = "atmos"
    }
    /**
     * True when any listed colour space is not SDR; an empty list gives false.
     */
    private fun areSupportedColorSpacesHdrCapable(): Boolean =
        hardwareSupportedColorSpaces.any { it != SupportedColorSpace.SDR }

    /**
     * Method returns MediaFormat for provided MIME.
     */
    private fun getMediaFormat(mime: String): MediaFormat =
        MediaFormat().also { format -> format.setString(MediaFormat.KEY_MIME, mime) }

    /**
     * Checks the decoders that handle `mime` with MediaCodecInfo.CodecCapabilities.isFormatSupported.
     *
     * @return Whether the specified compressed format can be decoded (for decoders)
     */
    private fun isDecoderAvailable(mimeType: String): Boolean {
        // Skips encoders and codecs whose supported types lack the MIME, compared ignoring case.
        // Returns true at the first decoder that accepts the probe format; no match, or no codecs
        // at all, gives false.
        for (codecInfo in codecs.codecInfos) {
            if(codecInfo.isEncoder) {
                continue
            }
            if (codecInfo.supportedTypes.firstOrNull { type -> type.equals(mimeType, true) } == null) {
                continue
            }
            val codecCapabilities: MediaCodecInfo.CodecCapabilities =
                codecInfo.getCapabilitiesForType(mimeType)

            // The probe format sets only KEY_MIME, so resolution, profile and rate limits are not
            // tested.
            if (codecCapabilities.isFormatSupported(getMediaFormat(mimeType))) {
                return true
            }
        }
        return false
    }

    /**
     * Whether the audio output supports the given encoding; on Amazon Fire TV devices the
     * HDMI encodings reported by the audio manager are checked as well.
     */
    private fun isHdmiInterfaceReportingCapability(
        audioEncoding: String,
        encoding: Int
    ): Boolean {
        val supportsEncoding =
            AudioCapabilities.getCapabilities(context).supportsEncoding(encoding)
        // The extra HDMI parameter check runs only when Hacks.isAmazonFireTVDevice is true;
        // otherwise the AudioCapabilities answer stands alone.
        return if(Hacks.isAmazonFireTVDevice(context)) {
            val audioParams = audioManager.getParameters("hdmi_encodings")
            // The encoding name must sit between '|', '=' or ';' delimiters. For example, "=eac3|"
            // matches "eac3", while "|eac3-joc|" does not.
            supportsEncoding || audioParams.contains("|$audioEncoding|") || audioParams.contains("=$audioEncoding|") || audioParams.contains(
                ";$audioEncoding;"
            ) || audioParams.contains("=$audioEncoding;")
        } else {
            supportsEncoding
        }
    }
    override val hardwareDrmSecurityLevel: String
        get() = mediaDrmCapabilities.getHardwareDrmSecurityLevel()

    override val hardwareHDCPLevel: CvHdcpLevel
        get() = mediaDrmCapabilities.getHardwareHDCPLevel()

    /**
     * Delegates to the display checker on every read; decoder support is not consulted.
     */
    override val isHardware4kCapable: Boolean get() = display4kChecker.isDisplay4kCapable()

    fun isHardwareAc4Capable(): Boolean =
        isDecoderAvailable(AC4_MIME_TYPE) || isHdmiInterfaceReportingCapability(
            audioEncoding = "ac4",
            encoding = AudioFormat.ENCODING_AC4
        )

    /**
     * True if any of four checks passes, tried left to right with short-circuiting: E-AC-3 JOC,
     * AC-4, or HDMI reporting "atmos" with the E-AC-3 JOC or AC-4 encoding constant.
     */
    override fun isHardwareDolbyAtmosCapable(): Boolean =
        isHardwareEac3JocCapable || isHardwareAc4Capable() ||
                isHdmiInterfaceReportingCapability(
                    audioEncoding = AUDIO_ENCODING_ATMOS,
                    encoding = AudioFormat.ENCODING_E_AC3_JOC
                ) || isHdmiInterfaceReportingCapability(
            audioEncoding = AUDIO_ENCODING_ATMOS,
            encoding = AudioFormat.ENCODING_AC4
        )


    /**
     * Revoked when findRevokedDevice returns a non-null match for this device and DRM type.
     */
    override fun isHardwareDrmRevoked(drmType: DrmType): Boolean =
        findRevokedDevice(context, buildPropProvider, drmType) != null



    override val isHardwareEac3Capable: Boolean
        get() {
            return isDecoderAvailable(EAC3_MIME_TYPE) || isHdmiInterfaceReportingCapability("eac3", AudioFormat.ENCODING_E_AC3)
        }

    val isHardwareEac3JocCapable: Boolean
        get() {
            return isDecoderAvailable(EAC3_JOC_MIME_TYPE) || isHdmiInterfaceReportingCapability("eac3-joc", AudioFormat.ENCODING_E_AC3_JOC)
        }

    override val isHardwareH265Capable: Boolean
        get() = isDecoderAvailable(H265_MIME_TYPE)

    override val isHardwareHdrCapable: Boolean
            get() = areSupportedColorSpacesHdrCapable()

    override val isHardwareHighEnd: Boolean
        get() {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // From API level M (23), every device counts as high end. Below that, any one of these
            // suffices: at least four cores, a non-low-RAM flag, or a memory class of at least 128
            // MB. For example, a two-core device with memoryClass 128 qualifies.
            return if (sdkChecker.isAboveOrEquals(Build.VERSION_CODES.M))
                true
            else
                Runtime.getRuntime().availableProcessors() >= 4 ||
                        !activityManager.isLowRamDevice ||
                        activityManager.memoryClass >= 128
        }
}
