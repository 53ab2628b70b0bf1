package com.calrara.streamsentrycore.auth.clientless.servercalls

import android.content.Context
import android.os.AsyncTask
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import com.calrara.streamsentrycore.auth.clientless.ClientlessApiObject
import com.calrara.streamsentrycore.util.HttpUtil
import java.util.HashMap

/**
 * check the authentication token of the device
 * callback is required to handle the various possible outputs
 */
internal class CheckAuthentication : AsyncTask<String, Void, String>() {
    private lateinit var context: Context
    private lateinit var requestorId: String
    private lateinit var appId: String
    private lateinit var serverURL: String
    private lateinit var completionListener: CompletionListener
    private lateinit var regCodeUrl: String
    private lateinit var httpUtil: HttpUtil
    private lateinit var clientlessApiObject: ClientlessApiObject

    /**
     * This fetches the authentication token for this device. regCodeUrl is stored so the error
     * text in onPostExecute can include it.
     */
    override fun doInBackground(vararg params: String?): String {
        //return value
        var res = ""

        // Construct the url to get the authentication token
        val androidId = Settings.Secure.getString(context.contentResolver,
            Settings.Secure.ANDROID_ID)
        val endpoint = ("/api/v1/tokens/authn.json" + "?deviceId=" + androidId.hashCode()
                + "&requestor=" + requestorId
                + "&appId=" + appId)
        regCodeUrl = "https://$serverURL$endpoint"
        // Construct the headers
        val headers: MutableMap<String, String?> = HashMap()
        headers["Content-Type"] = CONTENT_TYPE_ID
        headers["Authorization"] = CreateHeaders().buildHeaderString(clientlessApiObject, "GET",
            "/tokens/authn")
        // Send the http request to retrieve the authentication token
        res = httpUtil.createRequest(HttpUtil.Request.GET, regCodeUrl, headers, "")
        return res
    }


    /**
     * Success needs a 2xx status from the last request on httpUtil and a non-empty body. Anything
     * else goes to onError. Exceptions from onSuccess are logged, but exceptions from onError are
     * not caught.
     */
    override fun onPostExecute(s: String) {
        super.onPostExecute(s)
        if (isResponseHttpSuccess(httpUtil.lastResponseCode) && !TextUtils.isEmpty(s)) {
            try {
                completionListener.onSuccess(s)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("StreamSentry", e.toString())
            }
        } else {
            completionListener.onError(getFormattedError(s))
        }
    }

    /**
     * The range is inclusive: 200, 204 and 299 pass, and 300 does not.
     */
    private fun isResponseHttpSuccess(responseCode: Int) = responseCode in 200..299

    private fun getErrorCode() = httpUtil.lastResponseCode.toString()

    /**
     * An empty or null body appears as the literal text "null" in the error message.
     */
    private fun getResult(s: String?) = if (TextUtils.isEmpty(s)) "null" else s

    private fun getFormattedError(s: String?): String {
        return "Adobe Error: Error Code: " + getErrorCode() + ", URL=" + regCodeUrl + ", Message : " + getResult(s)
    }

    interface CompletionListener {
        //once the authentication token api returns a response from the remote server it is handled here
        //string is the http response from authentication token api
        fun onSuccess(result: String)
        fun onError(result: String?)
    }

    companion object {
        private const val CONTENT_TYPE_ID = "application/x-www-form-urlencoded; charset=UTF-8"
    }
}
