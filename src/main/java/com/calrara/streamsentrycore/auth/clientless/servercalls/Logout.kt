/*
 * Logs the device out with a signed DELETE request. doInBackground builds the logout URL with a
 * device id, requestor and app id, signs request_uri /logout, and returns the raw response.
 * onPostExecute passes that response to the CompletionListener on the main thread. A Content-Type
 * header is set even though an empty string is passed as the request body.
 */
package com.calrara.streamsentrycore.auth.clientless.servercalls

import android.content.Context
import android.os.AsyncTask
import android.provider.Settings
import android.util.Log
import com.calrara.streamsentrycore.auth.clientless.ClientlessApiObject
import com.calrara.streamsentrycore.util.HttpUtil
import java.util.HashMap

internal class Logout : AsyncTask<String, Void, String>() {
    private lateinit var context: Context
    private lateinit var requestorId: String
    private lateinit var appId: String
    private lateinit var serverURL: String
    private lateinit var completionListener: CompletionListener
    private lateinit var clientlessApiObject: ClientlessApiObject

    override fun doInBackground(vararg strings: String?): String {
        val androidId = Settings.Secure.getString(context.contentResolver,
            Settings.Secure.ANDROID_ID)
        // deviceId is the Int hash code of the ANDROID_ID string, so it may be negative, for
        // example -1234. requestor and appId are appended without URL encoding.
        val endpoint: String = ("/api/v1/logout.json" + "?deviceId=" + androidId.hashCode()
                + "&requestor=" + requestorId
                + "&appId=" + appId)
        val registrationCodeUrl = "https://$serverURL$endpoint"
        val headers: MutableMap<String, String?> = HashMap()
        headers["Content-Type"] = "application/x-www-form-urlencoded; charset=UTF-8"
        headers["Authorization"] = CreateHeaders().buildHeaderString(clientlessApiObject, "DELETE",
            "/logout")
        return HttpUtil().createRequest(HttpUtil.Request.DELETE, registrationCodeUrl, headers, "")
    }

    override fun onPostExecute(s: String) {
        super.onPostExecute(s)
        try {
            // A listener exception is logged and swallowed, so onPostExecute does not throw
            // because of it.
            completionListener.onFinished(s)
        } catch (e: Exception) {
            Log.e("StreamSentry", e.toString())
        }
    }

    interface CompletionListener {
        //once the logout api returns a response from the remote server it is handled here
        //string is the http response from logout api
        fun onFinished(result: String)
    }
}
