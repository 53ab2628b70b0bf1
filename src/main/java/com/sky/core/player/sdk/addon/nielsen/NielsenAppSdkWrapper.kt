package com.sky.core.player.sdk.addon.nielsen

import android.content.Context
import com.nielsen.app.sdk.AppSdk
import org.json.JSONObject

/** The [NielsenWrapper] over the Nielsen App SDK, made with the app's config (its Nielsen app id, name and version). */
internal class NielsenAppSdkWrapper(context: Context, appConfig: Map<String, String>) : NielsenWrapper {
    private val appSdk = AppSdk(context, JSONObject(appConfig), null)

    override fun end() = appSdk.end()

    override fun loadMetadata(metadata: Map<String, String>) = appSdk.loadMetadata(JSONObject(metadata))

    override fun play(contentInfo: Map<String, String>) = appSdk.play(JSONObject(contentInfo))

    override fun sendID3(tag: String) = appSdk.sendID3(tag)

    override fun setPlayheadPosition(playheadPosition: Long) = appSdk.setPlayheadPosition(playheadPosition)

    override fun stop() = appSdk.stop()
}
