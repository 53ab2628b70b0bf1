/*
 * Requests a registration code with a signed POST. doInBackground sends a form body with device
 * id, deviceType, appId, registrationURL and ttl to serverURL plus endpoint. onPostExecute passes
 * the raw response to the CompletionListener. Here the endpoint and the signed URI come from
 * fields, and signatureUri is formatted with requestorId. If the listener throws, the error is
 * logged, and its stack trace is sent together with the response through SSErrorManager.
 */
package com.calrara.streamsentrycore.auth.clientless.servercalls

import android.content.Context
import android.os.AsyncTask
import android.provider.Settings
import android.util.Log
import com.calrara.streamsentrycore.auth.clientless.ClientlessApiObject
import com.calrara.streamsentrycore.error.SSErrorManager
import com.calrara.streamsentrycore.util.HttpUtil
import java.util.ArrayList
import java.util.HashMap

/**
 * generate registration code for the required resource.
 * callback is required to handle the various possible outputs.
 */
internal class AuthenticationRegCode : AsyncTask<String, Void, String>() {
    private lateinit var context: Context
    private lateinit var requestorId: String
    private lateinit var appId: String
    private lateinit var serverURL: String
    private lateinit var endpoint: String
    private lateinit var activationURL: String
    private lateinit var completionListener: CompletionListener
    private lateinit var clientlessApiObject: ClientlessApiObject
    private lateinit var deviceType: String
    private lateinit var signatureUri: String

    override fun doInBackground(vararg params: String?): String {
        val requestUrl = "https://$serverURL$endpoint"
        val androidId = Settings.Secure.getString(context.contentResolver,
            Settings.Secure.ANDROID_ID)
        // Names and values are kept in two lists paired by index. Each add to one list must be
        // matched by an add to the other, in the same order.
        val bodyParamNames: MutableList<String> = ArrayList()
        val bodyParamValue: MutableList<String?> = ArrayList()
        bodyParamNames.add("deviceId")
        bodyParamValue.add(androidId.hashCode().toString())
        bodyParamNames.add("deviceType")
        bodyParamValue.add(deviceType)
        bodyParamNames.add("appId")
        bodyParamValue.add(appId)
        bodyParamNames.add("registrationURL")
        bodyParamValue.add(activationURL)
        bodyParamNames.add("ttl")
        // ttl is always sent as the fixed string 3600.
        bodyParamValue.add("3600")
        val requestBody = HttpUtil().createPostBodyFromLists(bodyParamNames, bodyParamValue)
        val requestHeader: MutableMap<String, String> = HashMap()
        requestHeader["Content-Type"] = CONTENT_TYPE_ID
        // String.format inserts requestorId only where signatureUri has a format specifier. Extra
        // arguments are ignored, so a URI with no specifier is signed unchanged.
        requestHeader["Authorization"] = CreateHeaders().buildHeaderString(clientlessApiObject, "POST",
            String.format(signatureUri, requestorId))
        return HttpUtil().createRequest(HttpUtil.Request.POST, requestUrl, requestHeader,
            requestBody)
    }

    override fun onPostExecute(s: String) {
        super.onPostExecute(s)
        try {
            completionListener.onFinished(s)
        } catch (e: Exception) {
            Log.e("StreamSentry", e.toString())
            val exception = e.stackTraceToString()
            SSErrorManager.sendErrorAuthRegCode(exception, s)
        }
    }

    interface CompletionListener {
        //once the registration code api returns a response from the remote server it is handled here
        //string is the http response from registration code api
        fun onFinished(result: String)
    }

    companion object {
        private const val CONTENT_TYPE_ID = "application/x-www-form-urlencoded; charset=UTF-8"
    }
}
