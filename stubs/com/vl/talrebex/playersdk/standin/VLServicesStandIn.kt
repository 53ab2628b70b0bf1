// Stand-in for the VL entitlement, anonymous-token and beacon services, served on this machine for runs.
package com.vl.talrebex.playersdk.standin

import android.content.Context
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.VLPlayerSDKKit
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Answers from the request: a video request that carries a site token is entitled to a stream
 * this server also serves (the SDK's own short clip); one without a token is refused with a 401.
 * An anonymous token is issued for the x-api-key sent, and refused without one. Beacons are
 * accepted and counted. It listens on the given local port (0: a free one); [start] points the
 * SDK's clients at the server.
 */
class VLServicesStandIn(private val context: Context, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val clip by lazy { context.resources.openRawResource(R.raw.dummy_video).use { it.readBytes() } }
    val baseUrl get() = "http://${server.address.hostString}:${server.address.port}"
    var beacons = 0
        private set

    private fun HttpExchange.reply(code: Int, body: ByteArray = ByteArray(0), type: String = "application/json") {
        responseHeaders.add("Content-Type", type)
        sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        responseBody.use { it.write(body) }
    }

    private fun HttpExchange.query(name: String) = requestURI.rawQuery?.split('&')
        ?.map { it.split('=', limit = 2) }?.firstOrNull { it[0] == name }?.getOrNull(1)
        ?.let { URLDecoder.decode(it, "UTF-8") }

    private fun entitlement(exchange: HttpExchange) {
        val id = exchange.query("id").orEmpty()
        if (exchange.requestHeaders.getFirst("Authorization").isNullOrEmpty() || id.isEmpty()) {
            exchange.reply(401, """{"errorCode":"TOKEN_REQUIRED","errorMessage":"Sign in to watch $id"}""".toByteArray())
        } else {
            exchange.reply(200, ("""{"playable":true,"id":"$id","video":{"id":"$id","gist":{"id":"$id","title":"$id"},""" +
                """"streamingInfo":{"videoAssets":{"mpeg":[{"url":"$baseUrl/media/$id.mp4"}]}}}}""").toByteArray())
        }
    }

    private fun token(exchange: HttpExchange) {
        val key = exchange.requestHeaders.getFirst("x-api-key")
        if (key.isNullOrEmpty()) exchange.reply(403)
        else exchange.reply(200, """{"authorizationToken":"anonymous-$key-${System.currentTimeMillis()}"}""".toByteArray())
    }

    fun start(): VLServicesStandIn {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            when {
                path.endsWith("/video") || path.endsWith("/linear-channel") -> entitlement(exchange)
                path.endsWith("/identity/anonymous-token") -> token(exchange)
                path.startsWith("/media/") -> exchange.reply(200, clip, "video/mp4")
                path.startsWith("/beacon") -> { beacons++; exchange.reply(204) }
                else -> exchange.reply(404)
            }
        }
        server.start()
        VLPlayerSDKKit().init(
            VLPlayerSDKKit.SDKConfig.Builder(context).baseURL("$baseUrl/api").beaconURL("$baseUrl/beacon").build()
        )
        return this
    }

    fun stop() = server.stop(0)
}
