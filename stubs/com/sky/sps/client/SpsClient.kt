// Stand-in for the playout client (com.sky.sps, not in the repository): asks the playout server at the address it is
// given for an item's stream, posting the request as JSON to <address>play/<type>, and answers the stream URL that the
// server names ({"streamUrl": ...}) or the failure.
package com.sky.sps.client

import com.sky.sps.api.common.NoPin
import com.sky.sps.api.common.OverridePin
import com.sky.sps.api.common.SpsPinMode
import com.sky.sps.api.common.UseProvidedPin
import com.sky.sps.api.play.payload.SpsColorSpace
import com.sky.sps.api.play.payload.SpsMaxVideoFormat
import com.sky.sps.api.play.payload.SpsVCodec
import com.sky.sps.network.header.SpsJourneyContext
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class SpsClient(private val baseUrl: () -> String, private val httpClient: OkHttpClient) {
    /** Asks for the playout of [contentId] as [type] (live, vod, event, preview) with what the device plays. */
    fun play(
        type: String,
        contentId: String,
        pinMode: SpsPinMode,
        journeyContext: SpsJourneyContext?,
        colorSpaces: List<SpsColorSpace>,
        maxVideoFormat: SpsMaxVideoFormat,
        videoCodec: SpsVCodec,
        onStream: (String) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        val body = JSONObject()
            .put("contentId", contentId)
            .put("pin", when (pinMode) {
                NoPin -> JSONObject().put("mode", "none")
                OverridePin -> JSONObject().put("mode", "override")
                is UseProvidedPin -> JSONObject().put("mode", "provided").put("pin", pinMode.pin)
            })
            .put("journeyContext", journeyContext?.name)
            .put("colorSpaces", JSONArray(colorSpaces.map { it.name }))
            .put("maxVideoFormat", maxVideoFormat.name)
            .put("videoCodec", videoCodec.name)
        val request = Request.Builder().url(baseUrl() + "play/" + type)
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = onError(e)

            override fun onResponse(call: Call, response: Response) = response.use {
                try {
                    if (!it.isSuccessful) throw IOException("playout of $contentId answered HTTP ${it.code}")
                    onStream(JSONObject(it.body!!.string()).getString("streamUrl"))
                } catch (e: Exception) {
                    onError(e)
                }
            }
        })
    }
}
