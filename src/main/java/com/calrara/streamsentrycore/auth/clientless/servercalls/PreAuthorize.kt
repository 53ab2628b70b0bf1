/*
 * Preauthorizes a list of resources with one signed POST. doInBackground joins the resources into
 * one comma-separated value and sends it in a form body with device id, deviceType, appId and
 * requestor. onPostExecute forwards the response to the CompletionListener only when it is
 * non-empty. An empty response produces no callback at all, so a caller waiting on onSuccess gets
 * no signal in that case.
 */
package com.calrara.streamsentrycore.auth.clientless.servercalls

import android.content.Context
import android.os.AsyncTask
import android.provider.Settings
import android.text.TextUtils
import com.calrara.streamsentrycore.auth.clientless.ClientlessApiObject
import com.calrara.streamsentrycore.util.HttpUtil
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

/**
 * Calls the PreauthorizeResources API with a given set of resources once.
 */
internal class PreAuthorize : AsyncTask<String, Void, String>() {
    private lateinit var context: Context
    private lateinit var requestorId: String
    private lateinit var appId: String
    private lateinit var serverURL: String
    private lateinit var resources: ArrayList<String>
    private lateinit var completionListener: CompletionListener
    private lateinit var regCodeUrl: String
    private lateinit var httpUtil: HttpUtil
    private lateinit var clientlessApiObject: ClientlessApiObject

    override fun doInBackground(vararg strings: String?): String {
        //return value
        var res = ""

        // Construct the data for the preauthorize request
        val androidId = Settings.Secure.getString(context.contentResolver,
            Settings.Secure.ANDROID_ID)
        // toArray fills the vararg array from execute when it is large enough, and otherwise
        // allocates a new array of its type. For resources r1 and r2, Arrays.toString gives [r1,
        // r2], and stripping the brackets leaves r1, r2. Brackets inside a resource name are
        // stripped as well.
        val arrayToString = Arrays.toString(resources.toArray(strings))
        val mvpd = arrayToString.replace("[", "").replace("]", "")
        val endpoint = ("/api/v1/preauthorize.json?" + "&requestor=" + requestorId)
        regCodeUrl = "https://$serverURL$endpoint"

        // Names and values are paired by index across the two lists, so additions must stay in
        // matching order.
        val bodyParamNames: MutableList<String> = ArrayList()
        val bodyParamValue: MutableList<String?> = ArrayList()
        bodyParamNames.add("deviceId")
        bodyParamValue.add(androidId.hashCode().toString())
        bodyParamNames.add("deviceType")
        bodyParamValue.add(clientlessApiObject.getDeviceType())
        bodyParamNames.add("appId")
        bodyParamValue.add(appId)
        bodyParamNames.add("resquestor")
        bodyParamValue.add(requestorId)
        bodyParamNames.add("resource")
        bodyParamValue.add(mvpd)
        //need to construct the request body and header
        val requestBody = httpUtil.createPostBodyFromLists(bodyParamNames, bodyParamValue)
        val headers: MutableMap<String, String?> = HashMap()
        headers["Content-Type"] = CONTENT_TYPE_ID
        // The format string has no placeholder, so requestorId is ignored and the signed
        // request_uri is exactly /api/v1/preauthorize/.
        headers["Authorization"] = CreateHeaders().buildHeaderString(clientlessApiObject, "POST",
            String.format("/api/v1/preauthorize/", requestorId))
        // Send the http request to preauthorize the resources
        res = httpUtil.createRequest(HttpUtil.Request.POST, regCodeUrl, headers, requestBody)
        return res
    }

    override fun onPostExecute(s: String) {
        super.onPostExecute(s)
        if (!TextUtils.isEmpty(s)) {
            completionListener.onSuccess(s)
        }
    }

    interface CompletionListener {
        //once the Preauthorize returns a response from the remote server it is handled here
        //string is the http response from Preauthorize
        fun onSuccess(result: String?)
    }

    companion object {
        private const val CONTENT_TYPE_ID = "application/x-www-form-urlencoded; charset=UTF-8"
    }
}
