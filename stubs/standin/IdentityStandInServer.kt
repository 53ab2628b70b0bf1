// Stand-in server for runs: serves an IdentityStandIn over HTTP on a local port, so the auth SDK's base URL setting can point at this machine.
package standin

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

object IdentityStandInServer {
    private var server: HttpServer? = null

    /** Starts serving [standIn] on a free local port and returns the base URL to give the SDK. */
    @Synchronized
    fun start(standIn: IdentityStandIn = IdentityStandIn()): String {
        val http = server ?: HttpServer.create(InetSocketAddress("localhost", 0), 0).also { created ->
            created.createContext("/") { exchange ->
                val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
                    java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8")
                }
                val response = standIn.handle(IdentityStandIn.Request(exchange.requestMethod, exchange.requestURI.path, query,
                    exchange.requestHeaders.mapValues { it.value.first() }, exchange.requestBody.readBytes().decodeToString()))
                val bytes = response.body.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(response.code, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            created.start()
            server = created
        }
        return "http://localhost:${http.address.port}"
    }
}
