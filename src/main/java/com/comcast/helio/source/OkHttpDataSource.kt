/*
 * Serves ExoPlayer's HTTP reads over an OkHttp Call.Factory. open builds a request from the
 * DataSpec and the merged headers, runs it synchronously, turns non-2xx responses into
 * InvalidResponseCodeException and positions the body stream. read then copies bytes up to the
 * expected length or the end of the stream, and close ends the transfer and closes the response.
 * bytesRead and bytesToRead are reset on each open and track progress through the current
 * response. For one open, transfer events go out in the order initializing, started, transferred,
 * ended.
 */
package com.comcast.helio.source

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * An [HttpDataSource] over an OkHttp client, so the engine's requests go through the client's
 * interceptors and settings.
 */
class OkHttpDataSource(
    private val callFactory: Call.Factory,
    private val defaultRequestProperties: HttpDataSource.RequestProperties,
) : BaseDataSource(true), HttpDataSource {

    /**
     * Every source it creates holds this factory's default header object, so
     * setDefaultRequestProperties also reaches sources already created, at their next open.
     */
    class Factory(private val client: OkHttpClient, private val transferListener: TransferListener?) : HttpDataSource.Factory {
        private val defaultRequestProperties = HttpDataSource.RequestProperties()

        /**
         * When a transfer listener is given, it is attached to each new source and sees that
         * source's transfer events.
         */
        override fun createDataSource(): HttpDataSource =
            OkHttpDataSource(client, defaultRequestProperties).also { source ->
                transferListener?.let { source.addTransferListener(it) }
            }

        /**
         * Replaces rather than merges: all earlier defaults are cleared first.
         */
        override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): HttpDataSource.Factory {
            this.defaultRequestProperties.clearAndSet(defaultRequestProperties)
            return this
        }
    }

    private val requestProperties = HttpDataSource.RequestProperties()
    private var dataSpec: DataSpec? = null
    private var response: Response? = null
    private var stream: InputStream? = null
    private var bytesToRead: Long = C.LENGTH_UNSET.toLong()
    private var bytesRead: Long = 0
    private var opened = false

    /**
     * Returns how many bytes read will deliver, or LENGTH_UNSET when neither the DataSpec nor the
     * response gives a length.
     */
    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        bytesRead = 0
        transferInitializing(dataSpec)
        val request = buildRequest(dataSpec)
        // execute blocks the calling thread until the response headers arrive; network failures
        // become TYPE_OPEN data source exceptions.
        val response = try {
            callFactory.newCall(request).execute()
        } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN)
        }
        this.response = response
        val body = response.body!!
        if (!response.isSuccessful) {
            // The error body is kept for the exception when it can be read; a failed read gives an
            // empty array, so the response code is still reported.
            val errorBody = try { body.bytes() } catch (e: IOException) { ByteArray(0) }
            closeQuietly()
            // A 416 means the requested range lies past the end of the resource. It carries a
            // position-out-of-range cause so callers can tell it from other HTTP errors.
            throw HttpDataSource.InvalidResponseCodeException(
                response.code, response.message,
                if (response.code == 416) com.google.android.exoplayer2.upstream.DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE) else null,
                response.headers.toMultimap(), dataSpec, errorBody
            )
        }
        stream = body.byteStream()
        // A server that ignored the range answers 200 with the whole resource: skip to the position.
        val bytesToSkip = if (response.code == 200 && dataSpec.position != 0L) dataSpec.position else 0L
        // An explicit DataSpec length wins; otherwise it is Content-Length minus the bytes to
        // skip. Example: a 200 reply of 10_000 bytes for position 4_000 gives 6_000 to read.
        bytesToRead = if (dataSpec.length != C.LENGTH_UNSET.toLong()) {
            dataSpec.length
        } else {
            val contentLength = body.contentLength()
            if (contentLength != -1L) contentLength - bytesToSkip else C.LENGTH_UNSET.toLong()
        }
        // Set before transferStarted, so that close reports transferEnded only for a transfer that
        // started.
        opened = true
        transferStarted(dataSpec)
        try {
            var remaining = bytesToSkip
            // skip may move fewer bytes than asked, so it loops. A return of zero or less means
            // the stream cannot advance, and the open then fails.
            while (remaining > 0) {
                val skipped = stream!!.skip(remaining)
                if (skipped <= 0) throw IOException("Cannot skip to position ${dataSpec.position}")
                remaining -= skipped
            }
        } catch (e: IOException) {
            closeQuietly()
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN)
        }
        return bytesToRead
    }

    /**
     * Headers are applied as defaults, then per-source, then per-request; adding maps keeps the
     * right-hand value, so a per-request header replaces same-named ones.
     */
    private fun buildRequest(dataSpec: DataSpec): Request {
        val builder = Request.Builder().url(dataSpec.uri.toString())
        (defaultRequestProperties.snapshot + requestProperties.snapshot + dataSpec.httpRequestHeaders).forEach { (key, value) ->
            builder.header(key, value)
        }
        // A Range header is sent only for a nonzero position or a bounded length. Position 100
        // with length 50 gives bytes=100-149; position 100 with no length gives bytes=100-.
        if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
            val end = if (dataSpec.length != C.LENGTH_UNSET.toLong()) (dataSpec.position + dataSpec.length - 1).toString() else ""
            builder.header("Range", "bytes=${dataSpec.position}-$end")
        }
        // Without the gzip flag, compression is refused, so byte offsets and lengths match the
        // stored resource.
        if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) builder.header("Accept-Encoding", "identity")
        // OkHttp requires a body for POST, so an empty one is supplied when the DataSpec has none;
        // other methods with no body get null.
        val body = dataSpec.httpBody?.toRequestBody()
            ?: if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) ByteArray(0).toRequestBody() else null
        builder.method(dataSpec.httpMethodString, body)
        return builder.build()
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // A zero-length read returns 0 without touching the stream.
        if (length == 0) return 0
        // Once the known length is used up, end of input is reported even if the server would send
        // more.
        if (bytesToRead != C.LENGTH_UNSET.toLong() && bytesRead >= bytesToRead) return C.RESULT_END_OF_INPUT
        // Clamped to what remains: with 6_000 to read, 5_900 already read and a 1_000-byte buffer,
        // only 100 are asked for.
        val toRead = if (bytesToRead == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), bytesToRead - bytesRead).toInt()
        val read = try {
            stream!!.read(buffer, offset, toRead)
        } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec!!, HttpDataSource.HttpDataSourceException.TYPE_READ)
        }
        // At the end of the stream, RESULT_END_OF_INPUT is returned without counting or reporting
        // bytes.
        if (read == -1) return C.RESULT_END_OF_INPUT
        bytesRead += read
        bytesTransferred(read)
        return read
    }

    /**
     * The URL of the request that produced the response, which can differ from the DataSpec URI
     * after redirects that OkHttp followed.
     */
    override fun getUri(): Uri? = response?.request?.url?.toString()?.let(Uri::parse)

    /**
     * -1 when no response is open.
     */
    override fun getResponseCode(): Int = response?.code ?: -1

    override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap() ?: emptyMap()

    /**
     * transferEnded fires once per started transfer; a repeated close only runs the null-tolerant
     * cleanup again.
     */
    override fun close() {
        if (opened) {
            opened = false
            transferEnded()
        }
        closeQuietly()
    }

    /**
     * Closing the response releases its body; the stream is dropped with it because it reads from
     * that body.
     */
    private fun closeQuietly() {
        response?.close()
        response = null
        stream = null
    }

    override fun setRequestProperty(name: String, value: String) = requestProperties.set(name, value)

    override fun clearRequestProperty(name: String) = requestProperties.remove(name)

    override fun clearAllRequestProperties() = requestProperties.clear()
}
