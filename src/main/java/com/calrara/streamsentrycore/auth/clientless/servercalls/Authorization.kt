/*
 * Calls the authorize endpoint in the background with a signed GET carrying a device id,
 * requestor, app id and the URL-encoded mrss resource. The raw response goes to the
 * CompletionListener on the main thread. Any exception while building or sending the request
 * becomes a fixed message string. The listener therefore gets either a response body or that text
 * through the same onFinished call, and can tell them apart only by content.
 */
package com.calrara.streamsentrycore.auth.clientless.servercalls

import android.content.Context
import android.os.AsyncTask
import android.provider.Settings
import android.util.Log
import com.calrara.streamsentrycore.auth.clientless.ClientlessApiObject
import com.calrara.streamsentrycore.util.HttpUtil
import java.net.URLEncoder
import java.util.HashMap

internal class Authorization : AsyncTask<String, Void, String>() {
    private lateinit var context: Context
    private lateinit var requestorId: String
    private lateinit var appId: String
    private lateinit var serverURL: String
    private lateinit var mrss: String
    private lateinit var completionListener: CompletionListener
    private lateinit var clientlessApiObject: ClientlessApiObject
    override fun doInBackground(vararg strings: String?): String {
        return try {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val endpoint = ("/api/v1/authorize.json" + "?deviceId=" + androidId.hashCode()
                    + "&requestor=" + requestorId
                    + "&appId=" + appId
                    + "&resource=" + URLEncoder.encode(mrss, "UTF-8"))
            val registrationCodeUrl = "https://$serverURL$endpoint"
            val headers: MutableMap<String, String?> = HashMap()
            headers["Content-Type"] = "application/x-www-form-urlencoded; charset=UTF-8"
            // The signed request_uri is /authorize, while the URL path is /api/v1/authorize.json.
            headers["Authorization"] = CreateHeaders().buildHeaderString(clientlessApiObject, "GET",
                "/authorize")
            HttpUtil().createRequest(HttpUtil.Request.GET, registrationCodeUrl, headers, "")
        } catch (e: Exception) {
            "problem interacting with validator service"
        }
    }

    override fun onPostExecute(s: String) {
        super.onPostExecute(s)
        try {
            // Listener exceptions are caught and logged so that they do not escape onPostExecute.
            completionListener.onFinished(s)
        } catch (e: Exception) {
            Log.e("StreamSentry", e.toString())
        }
    }

    interface CompletionListener {
        //once the authorize api returns a response it is handled here
        //string is the http response from authorize api
        fun onFinished(result: String)
    }
}
