/*
 * Requests a media token in the background. doInBackground builds a GET URL with a device id,
 * requestor, app id and the URL-encoded mrss resource, then adds a CreateHeaders Authorization
 * header. It returns the raw response text, and onPostExecute hands that text to the
 * CompletionListener on the main thread. All private fields are lateinit and must be assigned
 * before the task runs, because reading an unassigned one throws.
 */
package com.calrara.streamsentrycore.auth.clientless.servercalls

import android.content.Context
import android.os.AsyncTask
import android.provider.Settings
import android.util.Log
import com.calrara.streamsentrycore.auth.clientless.ClientlessApiObject
import com.calrara.streamsentrycore.util.HttpUtil
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap

internal class AuthZMediaToken : AsyncTask<String, Void, String>() {
    private lateinit var context: Context
    private lateinit var requestorId: String
    private lateinit var appId: String
    private lateinit var serverURL: String
    private lateinit var mrss: String
    private lateinit var completionListener: CompletionListener
    private lateinit var clientlessApiObject: ClientlessApiObject
    override fun doInBackground(vararg strings: String?): String {
        var res = ""
        try {
            val androidId = Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)
            // deviceId is the Int hash code of the ANDROID_ID string, so it can be negative.
            // requestor and appId are appended as they are, while the resource is URL-encoded so
            // that reserved characters in it cannot break the query string.
            val endpoint = ("/api/v1/tokens/media.json" + "?deviceId=" + androidId.hashCode()
                    + "&requestor=" + requestorId
                    + "&appId=" + appId
                    + "&resource=" + URLEncoder.encode(mrss, "UTF-8"))
            val registrationCodeUrl = "https://$serverURL$endpoint"
            val headers: MutableMap<String, String?> = HashMap()
            headers["Content-Type"] = "application/x-www-form-urlencoded; charset=UTF-8"
            // The signed request_uri is the short path /tokens/media, not the /api/v1 path used in
            // the URL.
            headers["Authorization"] = CreateHeaders().buildHeaderString(clientlessApiObject, "GET",
                "/tokens/media")
            res = HttpUtil().createRequest(HttpUtil.Request.GET, registrationCodeUrl, headers, "")
        } catch (e: UnsupportedEncodingException) {
            Log.e("StreamSentry", e.toString())
            // The listener receives this fixed text through the same onFinished call as a real
            // response.
            return "problem fetching encoding for endpoint url"
        }
        return res
    }

    override fun onPostExecute(s: String) {
        super.onPostExecute(s)
        try {
            // Exceptions thrown by the listener are logged here and do not propagate out of
            // onPostExecute.
            completionListener.onFinished(s)
        } catch (e: Exception) {
            Log.e("StreamSentry", e.toString())
        }
    }

    interface CompletionListener {
        //once the media token api returns a response it is handled here
        //string is the http response from media token api
        fun onFinished(result: String)
    }
}
