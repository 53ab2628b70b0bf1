/*
 * Sends one blocking POST to the embed surveys endpoint under config's base URL with a bearer API
 * key, with the request object serialized to JSON as the body. A 2xx reply is parsed into an
 * ApiResponse of EmbedResults. Any other status throws. The connection is opened, written, read
 * and then disconnected in the finally block whatever happens.
 */
package iterate.network

import android.support.v4.media.session.CardRotationBlock
import app.json.JsonParser
import app.type.TypeHelper
import com.iteratehq.iterate.data.remote.model.ApiResponse
import com.iteratehq.iterate.model.EmbedResults
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class EmbedSurveyFetch(
    private val config: CardRotationBlock,
    private val request: Any?,
) {

    fun fetch(): ApiResponse<EmbedResults> {
        val connection =
            (URL("${config.baseUrl}/api/v1/surveys/embed").openConnection() as HttpURLConnection)
                .apply {
                    setRequestProperty("Content-Type", "application/json")
                    setRequestProperty("Authorization", "Bearer ${config.apiKey}")
                    requestMethod = "POST"
                    doOutput = true
                }

        try {
            val jsonParser = JsonParser()
            val jsonInputString = jsonParser.toJson(request)
            // The body must be written before responseCode is read, because reading the status
            // sends the request.
            connection.outputStream.use { os ->
                val input = jsonInputString.toByteArray(charset("utf-8"))
                os.write(input, 0, input.size)
            }

            val responseCode = connection.responseCode
            // Any status from 200 to 299 counts as success; for example, 204 still goes on to read
            // and parse the body.
            if (responseCode in 200..299) {
                val response = StringBuilder()
                BufferedReader(InputStreamReader(connection.inputStream, "utf-8")).use { br ->
                    var responseLine: String?
                    while (br.readLine().also { responseLine = it } != null) {
                        // Each line is trimmed and appended with no separator, so the body is
                        // rebuilt as one string with its line breaks removed.
                        response.append(responseLine?.trim())
                    }
                }

                // Builds the generic type ApiResponse<EmbedResults> so the parser knows the
                // element type, which a plain class literal would lose to erasure.
                val type = TypeHelper.getParameterized(
                    ApiResponse::class.java,
                    EmbedResults::class.java
                ).type

                @Suppress("UNCHECKED_CAST")
                return jsonParser.fromJson(
                    response.toString(),
                    type
                ) as ApiResponse<EmbedResults>
            } else {
                // Non-2xx replies throw a plain Exception carrying the status, for example
                // "Received HTTP status code 401", and the body is not read.
                throw Exception("Error calling API. Received HTTP status code $responseCode")
            }
        } finally {
            connection.disconnect()
        }
    }
}
