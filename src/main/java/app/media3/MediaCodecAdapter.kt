package app.media3

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Build
import android.os.Trace
import android.view.Surface
import app.app.data.MediaRequest
import app.bitmap.BitmapCallback
import app.channel.ChannelInput
import app.channel.ChannelParseException
import app.codec.CodecConfig
import app.codec.CodecHandle
import app.codec.CodecProvider
import app.messages.CodecSession
import app.modules.ModuleLoader
import app.modules.ModuleSource
import app.resolve.ChannelType
import java.io.File
import java.io.IOException
import okio.Path
import okio.Path.Companion.toPath
import player.IntTriple

/**
 * Opens codecs for media requests and looks up modules, first remotely and then locally.
 */
class MediaCodecAdapter : StateUpdateLambda, ModuleLoader, CodecProvider {

  @Throws(IOException::class)
  fun createCodec(mediaRequest: MediaRequest): MediaCodec {
    val codecName = (mediaRequest.config as CodecConfig).name
    Trace.beginSection("createCodec:${codecName}")
    val codec = MediaCodec.createByCodecName(codecName)
    Trace.endSection()
    return codec
  }

  /**
   * Any codec created here is released before an IOException or RuntimeException is rethrown,
   * including a failed cast of the listener after start.
   */
  @Throws(IOException::class)
  override fun openCodec(mediaRequest: MediaRequest): CodecHandle {
    var codec: MediaCodec? = null
    try {
      codec = createCodec(mediaRequest)
      Trace.beginSection("configureCodec")
      // A nonzero flag is passed only when there is no surface, the config is secure and the SDK
      // is at least VANILLA_ICE_CREAM.
      val flags = if (mediaRequest.surface != null) {
        0
      } else {
        if ((mediaRequest.config as CodecConfig).isSecure &&
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
          8
        } else {
          0
        }
      }
      codec.configure(mediaRequest.format as MediaFormat, mediaRequest.surface as Surface?,
        mediaRequest.crypto as MediaCrypto?, flags)
      Trace.endSection()
      Trace.beginSection("startCodec")
      codec.start()
      Trace.endSection()
      return CodecSession(
        codec = codec,
        eventListener = mediaRequest.listener as FlipCardUpdate)
    } catch (e: IOException) {
      codec?.release()
      throw e
    } catch (e: RuntimeException) {
      codec?.release()
      throw e
    }
  }

  override fun onBitmap(
    bitmap: Bitmap,
    callback: BitmapCallback
  ) {
  }

  /**
   * third is 1 when found remotely, -1 when found only locally, and 0 when neither lookup returns
   * nonzero.
   */
  override fun loadModule(
    context: Context,
    name: String,
    source: ModuleSource
  ): IntTriple {
    val result = IntTriple()
    result.second = source.findRemote(context, name, true)

    if (result.second != 0) {
      result.third = 1
      return result
    }

    // Reached only when the remote lookup returned 0.
    result.first = source.findLocal(context, name)
    if (result.first != 0) {
      result.third = -1
    }
    return result
  }

  override fun release() {

  }

  companion object {
    fun fromFile(file: File): Path = parsePath(file.toString())

    /**
     * Okio does not normalize here, so ".." segments stay as written.
     */
    fun parsePath(path: String): Path =
      path.toPath(false)

    @Throws(ChannelParseException::class)
    fun findChannelType(input: ChannelInput): ChannelType {
      // Matching is case-insensitive on the input but exact against each key; no match throws with
      // offset 0.
      val name = input.readText().lowercase()
      return ChannelType.all.find { it.key == name } ?: throw ChannelParseException("invalid channel type $name", 0)
    }

  }
}
