/*
 * Performs blocking HTTP GET, POST and DELETE requests over HttpURLConnection and returns the body
 * text, a response record with status and headers, or a decoded bitmap. Each public call first
 * runs setupUrlConnection to open a fresh connection into the shared urlConnection field; then a
 * request method sets the method and headers, connects, records lastResponseCode and reads the
 * body through generateResponseFromUrlConnection. Because the connection and status code are
 * instance fields, concurrent requests on one instance overwrite each other's state. I/O failures
 * are logged and surface as null results rather than exceptions.
 */
package com.calrara.streamsentrycore.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log

import com.calrara.streamsentrycore.model.HttpUtilResponse

import java.io.BufferedInputStream
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

@SuppressLint("NewApi")
class HttpUtil {
    /**
     * Enum names double as HTTP method strings through request.name.
     */
    enum class Request {
        GET,
        POST,
        DELETE
    }

    /**
     * Each instance holds the connection of its latest request. Every request opens a new
     * connection to its own url.
     */
    private var urlConnection: HttpURLConnection? = null
    private var userAgent = ""
    /**
     * Decodes as UTF-8 in 1024-character chunks; on an IOException it logs and returns whatever
     * was read before the failure.
     */
    private fun convertInputStreamToString(inputStream: InputStream): String {
        val bufferSize = 1024
        val buffer = CharArray(bufferSize)
        val out = StringBuilder()
        try {
            val `in` = InputStreamReader(inputStream, "UTF-8")
            var charsRead: Int
            // read returns -1 at end of stream, which ends the loop.
            while (`in`.read(buffer, 0, buffer.size).also { charsRead = it } >= 0) {
                out.append(buffer, 0, charsRead)
            }
        } catch (e: IOException) {
            Log.e("HttpUtil", e.toString())
        }
        return out.toString()
    }

    /**
     * A 2xx status reads the input stream; any other status reads the error stream; if neither is
     * available the response carries a null body but still the code and headers.
     */
    private fun generateResponseFromUrlConnection(): HttpUtilResponse {
        var bis: BufferedInputStream? = null
        if (isResponseHttpSuccess(lastResponseCode) && urlConnection?.inputStream != null) {
            bis = BufferedInputStream(urlConnection?.inputStream)
            val inputStreamRawData = convertInputStreamToString(bis)
            val response = HttpUtilResponse(
                lastResponseCode,
                inputStreamRawData,
                urlConnection?.headerFields
            )
            closeInputStream(bis)
            return response
        } else {
            // errorStream is null when the server sent no error body, which falls through to the
            // null-body response.
            if (urlConnection?.errorStream != null) {
                bis = BufferedInputStream(urlConnection?.errorStream)
                val inputStreamRawData = convertInputStreamToString(bis)
                val response = HttpUtilResponse(
                    lastResponseCode,
                    inputStreamRawData,
                    urlConnection?.headerFields
                )
                closeInputStream(bis)
                return response
            }
        }
        closeInputStream(bis)
        return HttpUtilResponse(lastResponseCode, null, urlConnection?.headerFields)
    }

    private fun isResponseHttpSuccess(code: Int): Boolean {
        // Inclusive 200 to 299: 204 counts as success, 304 does not.
        return code >= 200 && code < 300
    }

    /**
     * Starts at 0 and is overwritten after every request by setLastResponseCode.
     */
    var lastResponseCode = 0
        private set

    private fun setLastResponseCode() {
        // If reading the status throws, the code becomes 400, so a network failure is reported as
        // a non-success status.
        var code = 400
        try {
            // responseCode sends the request if needed and blocks until the status line arrives.
            code = urlConnection!!.responseCode
        } catch (e: IOException) {
        }
        lastResponseCode = code
    }

    constructor()

    @Throws(IOException::class)
    private fun setupUrlConnection(url: String) {
        urlConnection = URL(url).openConnection() as HttpURLConnection
        urlConnection?.setRequestProperty(
            "user-agent",
            if (!TextUtils.isEmpty(userAgent)) userAgent else ""
        )
    }

    /**
     * Creates a POST body from two lists.
     * @param nameList List of each variable name.  Ex.  height
     * @param valueList List of each variable value.  Ex.  12cm
     */
    fun createPostBodyFromLists(
        nameList: List<String>,
        valueList: List<String>
    ): String {
        // Mismatched list lengths return an empty body instead of throwing.
        if (nameList.size != valueList.size) {
            return ""
        }
        val result = StringBuilder()
        try {
            // For names ["a b", "c"] and values ["1&2", "x"] this builds "a+b=1%262&c=x": spaces
            // become "+" and "&" becomes "%26".
            for (i in nameList.indices) {
                result.append(URLEncoder.encode(nameList[i], "UTF-8"))
                result.append("=")
                result.append(URLEncoder.encode(valueList[i], "UTF-8"))

                // Dont add a & on the last index
                if (i != nameList.size - 1) {
                    result.append("&")
                }
            }
        } catch (e: UnsupportedEncodingException) {
            Log.e("HttpUtil", e.toString())
        }
        return result.toString()
    }

    /**
     * Requires setupUrlConnection to have run; headers must be set before connect, since request
     * properties cannot change once connected.
     */
    private fun makeRequestWithBody(
        request: Request,
        headers: HashMap<String, String>?,
        postBody: String?
    ): HttpUtilResponse? {
        var outputStream: OutputStream? = null
        var bufferedWriter: BufferedWriter? = null
        var response: HttpUtilResponse? = null
        try {
            if (urlConnection != null) {
                urlConnection!!.requestMethod = request.name
                if (headers != null && !headers.isEmpty()) {
                    setHeaders(urlConnection!!, headers)
                }
                urlConnection!!.doInput = true
                // doOutput enables writing a request body.
                urlConnection!!.doOutput = true
                urlConnection!!.connect()
            }
            // The body is written only after connect and is flushed before the status is read, so
            // the full body is sent first.
            outputStream = urlConnection?.outputStream
            bufferedWriter = BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
            // A null body still opens and flushes the stream, sending an empty body.
            if (postBody != null) {
                bufferedWriter.write(postBody)
            }
            bufferedWriter.flush()
            setLastResponseCode()
            response = generateResponseFromUrlConnection()
        } catch (e: IOException) {
            Log.e("HttpUtil", e.toString())
        } finally {
            closeBufferedWriter(bufferedWriter)
            closeOutputStream(outputStream)
        }
        return response
    }

    /**
     * Unlike makeRequestWithBody, doOutput stays off, so no body is sent.
     */
    private fun makeGetRequest(headers: HashMap<String, String>?): HttpUtilResponse? {
        var response: HttpUtilResponse? = null
        try {
            if (urlConnection != null) {
                urlConnection!!.requestMethod = "GET"
                if (headers != null && !headers.isEmpty()) {
                    setHeaders(urlConnection!!, headers)
                }
                urlConnection!!.connect()
            }
            setLastResponseCode()
            response = generateResponseFromUrlConnection()
        } catch (e: IOException) {
            Log.e("HttpUtil", e.toString())
        }
        return response
    }

    /**
     * The close helpers log and swallow IOException so cleanup never throws.
     */
    private fun closeInputStream(inputStream: InputStream?) {
        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (e: IOException) {
                Log.e("HttpUtil", e.toString())
            }
        }
    }

    private fun closeBufferedWriter(writer: BufferedWriter?) {
        if (writer != null) {
            try {
                writer.close()
            } catch (e: IOException) {
                Log.e("HttpUtil", e.toString())
            }
        }
    }

    private fun closeOutputStream(outputStream: OutputStream?) {
        if (outputStream != null) {
            try {
                outputStream.close()
            } catch (e: IOException) {
                Log.e("HttpUtil", e.toString())
            }
        }
    }

    private fun setHeaders(
        urlConnection: HttpURLConnection,
        headers: HashMap<String, String>
    ) {
        for (entry in headers.keys) {
            // setRequestProperty replaces any earlier value for the same header name.
            urlConnection.setRequestProperty(entry, headers[entry])
        }
    }

    /**
     * Returns only the body, so success and error bodies look alike; null means an I/O failure or
     * no readable stream. postBody is ignored for GET.
     */
    fun createRequest(
        request: Request,
        url: String,
        headers: HashMap<String, String>,
        postBody: String
    ): String? {
        try {
            setupUrlConnection(url)
            val response = when (request) {
                Request.GET -> makeGetRequest(headers)
                Request.POST, Request.DELETE -> makeRequestWithBody(
                    request,
                    headers,
                    postBody
                )
            }
            return response?.body
        } catch (e: IOException) {
            Log.e("HttpUtil", e.toString())
        }
        return null
    }

    /**
     * Unlike createRequest, keeps the status code and headers, so error responses can be told
     * apart from success.
     */
    fun createRequestWithResponseCode(
        request: Request,
        url: String,
        headers: HashMap<String, String>,
        postBody: String
    ): HttpUtilResponse? {
        var response: HttpUtilResponse? = null
        try {
            setupUrlConnection(url)
            response = when (request) {
                Request.GET -> makeGetRequest(headers)
                Request.POST, Request.DELETE -> makeRequestWithBody(
                    request,
                    headers,
                    postBody
                )
            }
        } catch (e: IOException) {
            Log.e("HttpUtil", e.toString())
        }
        return response
    }

    fun getBitmap(url: String): Bitmap? {
        try {
            setupUrlConnection(url)
            if (urlConnection != null) {
                urlConnection!!.requestMethod = "GET"
                urlConnection!!.connect()
            }
            setLastResponseCode()
            // Only exactly 200 is decoded; other 2xx codes such as 204 return null.
            if (lastResponseCode == 200) {
                return constructBitmap(urlConnection)
            }
        } catch (e: IOException) {
            Log.e("HttpUtil", e.toString())
        }
        return null
    }

    /**
     * BitmapFactory.decodeStream returns null when the data is not a decodable image, and the
     * stream is closed in every case.
     */
    private fun constructBitmap(urlConnection: HttpURLConnection?): Bitmap? {
        var `is`: BufferedInputStream? = null
        return try {
            `is` = BufferedInputStream(urlConnection?.inputStream)
            BitmapFactory.decodeStream(`is`)
        } catch (e: IOException) {
            Log.e("HttpUtil", e.toString())
            null
        } finally {
            closeInputStream(`is`)
        }
    }
}
