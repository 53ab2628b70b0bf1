package app.media3

import android.content.Context
import android.media.MediaCodec
import android.os.Trace
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Configuration
import androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult
import java.io.File
import java.io.IOException
import okio.Path
import okio.Path.Companion.toPath

/**
 * Opens codecs for media requests and looks up modules, first remotely and then locally.
 * Media3's synchronous adapter factory configures and starts the codec that createCodec makes.
 */
class MediaCodecAdapter : SynchronousMediaCodecAdapter.Factory(), VersionPolicy {

  @Throws(IOException::class)
  override fun createCodec(mediaRequest: Configuration): MediaCodec {
    val codecName = mediaRequest.codecInfo.name
    Trace.beginSection("createCodec:${codecName}")
    val codec = MediaCodec.createByCodecName(codecName)
    Trace.endSection()
    return codec
  }

  /**
   * selection is 1 when found remotely, -1 when found only locally, and 0 when neither lookup returns
   * nonzero.
   */
  override fun selectModule(
    context: Context,
    name: String,
    source: IVersions
  ): SelectionResult {
    val result = SelectionResult()
    result.remoteVersion = source.zzb(context, name, true)

    if (result.remoteVersion != 0) {
      result.selection = 1
      return result
    }

    // Reached only when the remote lookup returned 0.
    result.localVersion = source.zza(context, name)
    if (result.localVersion != 0) {
      result.selection = -1
    }
    return result
  }

  fun release() {

  }

  companion object {
    fun fromFile(file: File): Path = parsePath(file.toString())

    /**
     * Okio does not normalize here, so ".." segments stay as written.
     */
    fun parsePath(path: String): Path =
      path.toPath(false)

  }
}
