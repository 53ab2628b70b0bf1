/*
 * Sends a POST to client.c + "/api/v1" + path with a bearer token taken from client.b. The body is
 * the string p_2().h produces from the given body. A 2xx reply is read and parsed into
 * ApiResponse<DismissedResults>; any other status throws. The connection is closed on every path.
 */
package iterate.network

import Da.p_2
import Ka.a_2
import android.support.v4.media.session.x_2
import com.iteratehq.iterate.data.remote.model.ApiResponse
import com.iteratehq.iterate.model.DismissedResults
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

suspend fun apiPostRequest(client: x_2, path: String, body: Any?): ApiResponse<DismissedResults> {
    val url = URL("${client.c}/api/v1$path")
    val urlConnection = url.openConnection() as HttpURLConnection
    urlConnection.setRequestProperty("Content-Type", "application/json")
    urlConnection.setRequestProperty("Authorization", "Bearer ${client.b}")
    urlConnection.requestMethod = "POST"
    urlConnection.doOutput = true
    try {
        val jsonSerializer = p_2()
        val jsonInputString = jsonSerializer.h(body)

        urlConnection.outputStream.use { os ->
            val input = jsonInputString.toByteArray(Charset.forName("utf-8"))
            os.write(input, 0, input.size)
        }
        val status = urlConnection.responseCode
        if (status in 200..299) {
            val response = StringBuilder()
            BufferedReader(InputStreamReader(urlConnection.inputStream, "utf-8")).use { br ->
                var responseLine: String? = null
                // Each line is trimmed and appended with no separator, so line breaks vanish: "{\n
                // \"a\": 1\n}" becomes "{\"a\": 1}".
                while (br.readLine().also { responseLine = it } != null) {
                    response.append(responseLine!!.trim())
                }
            }

            // A parameterized type carries DismissedResults to the parser, since
            // ApiResponse::class.java alone loses its type argument to erasure.
            val type = a_2.getParameterized(ApiResponse::class.java, DismissedResults::class.java).type
            val result = jsonSerializer.d(response.toString(), type) as ApiResponse<DismissedResults>

            return result
        } else {
            // A 404, for example, throws with "Received HTTP status code 404". Callers get an
            // exception rather than a response object.
            throw Exception("Error calling API. Received HTTP status code $status")
        }
    } finally {
        // This runs after both the return and the throw.
        urlConnection.disconnect()
    }
}
