/*
 * Serializes a value through the Gson type adapter into an in-memory buffer and wraps the bytes as
 * a JSON request body for Retrofit.
 */
package app.network.body

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

// Writes the value as UTF-8 JSON into a request body.
class JsonRequestBodyConverter<T>(
    val factory: Gson,
    val adapter: TypeAdapter<T>,
) : Converter<T, RequestBody> {

    /**
     * The media type is parsed once and shared by every converter instance.
     */
    companion object {
        @JvmField
        val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val out = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
        val writer = factory.newJsonWriter(out)
        adapter.write(writer, value)
        // Closing flushes characters still held by the OutputStreamWriter; reading the buffer
        // before this could miss output.
        writer.close()
        val content = buffer.readByteString()
        return content.toRequestBody(JSON_MEDIA_TYPE)
    }
}
