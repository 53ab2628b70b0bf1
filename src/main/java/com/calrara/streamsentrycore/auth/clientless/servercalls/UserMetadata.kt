/*
 * Fetches user metadata with a signed GET and splits the outcome on the main thread. onPostExecute
 * calls onSuccess only when the shared httpUtil reports HTTP 200 and the body is non-empty;
 * otherwise onError gets a formatted message. regCodeUrl and httpUtil are written in
 * doInBackground and read again in onPostExecute, which AsyncTask runs afterwards.
 */
package com.calrara.streamsentrycore.auth.clientless.servercalls

import android.content.Context
import android.os.AsyncTask
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import com.calrara.streamsentrycore.auth.clientless.ClientlessApiObject
import com.calrara.streamsentrycore.util.HttpUtil
import java.net.HttpURLConnection
import java.util.HashMap

internal class UserMetadata : AsyncTask<String, Void, String>() {
    private lateinit var context: Context
    private lateinit var requestorId: String
    private lateinit var appId: String
    private lateinit var serverURL: String
    private lateinit var completionListener: CompletionListener
    private lateinit var regCodeUrl: String
    private lateinit var httpUtil: HttpUtil
    private lateinit var clientlessApiObject: ClientlessApiObject

    override fun doInBackground(vararg params: String?): String {
        //return value
        var res = ""

        // Construct the request url
        val androidId = Settings.Secure.getString(context.contentResolver,
            Settings.Secure.ANDROID_ID)
        val endpoint = ("/api/v1/tokens/usermetadata.json" + "?deviceId=" + androidId.hashCode()
                + "&requestor=" + requestorId
                + "&appId=" + appId)
        regCodeUrl = "https://$serverURL$endpoint"
        // Construct the headers
        val headers: MutableMap<String, String?> = HashMap()
        headers["Content-Type"] = "application/x-www-form-urlencoded; charset=UTF-8"
        headers["Authorization"] = CreateHeaders().buildHeaderString(clientlessApiObject, "GET",
            "/tokens/usermetadata")
        // Send the http request to retrieve the usermetadata
        res = httpUtil.createRequest(HttpUtil.Request.GET, regCodeUrl, headers, "")
        return res
    }

    override fun onPostExecute(s: String) {
        super.onPostExecute(s)
        // Any other status counts as failure, including 201 or 204, and a 200 with an empty body
        // also goes to onError.
        if (httpUtil.lastResponseCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(s)) {
            try {
                // A listener exception on success is logged and does not reach onError.
                completionListener.onSuccess(s)
            } catch (e: Exception) {
                Log.e("StreamSentry", e.toString())
            }
        } else {
            // For example, status 401 with an empty body gives a message that ends at the URL,
            // with no Message part. A non-empty body is appended after the URL.
            var error = "Adobe Error : Error Code : " + httpUtil.lastResponseCode + ", URL = " + regCodeUrl
            if (!TextUtils.isEmpty(s)) error += ", Message : " + s
            completionListener.onError(error)
        }
    }

    interface CompletionListener {
        //once the usermetadata code api returns a response from the remote server it is handled here
        //string is the http response from usermetadata code api
        fun onSuccess(result: String?)
        fun onError(result: String?)
    }
}
