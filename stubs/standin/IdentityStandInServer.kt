// Stand-in server for runs: serves an IdentityStandIn over HTTP on a local port, so the auth SDK's base URL setting can point at this machine.
package standin

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

object IdentityStandInServer {
    private var server: HttpServer? = null

    /** Starts serving [standIn] on local [port] (0: a free one) and returns the base URL to give the SDK. */
    @Synchronized
    fun start(standIn: IdentityStandIn = IdentityStandIn(), port: Int = 0): String {
        val http = server ?: serve(port) { request -> standIn.handle(request).let { Triple(it.code, "application/json", it.body.toByteArray()) } }
            .also { server = it }
        return "http://localhost:${http.address.port}"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** An HTTP server on local [port] that answers each request with [handle]'s status code, content type and body (and the headers it put in the request's responseHeaders). */
    fun serve(port: Int, handle: (IdentityStandIn.Request) -> Triple<Int, String, ByteArray>): HttpServer =
        HttpServer.create(InetSocketAddress("localhost", port), 0).also { created ->
            created.createContext("/") { exchange ->
                val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
                    java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8")
                }
                val request = IdentityStandIn.Request(exchange.requestMethod, exchange.requestURI.path, query,
                    exchange.requestHeaders.mapValues { it.value.first() }, exchange.requestBody.readBytes().decodeToString())
                val (code, type, bytes) = handle(request)
                exchange.responseHeaders.add("Content-Type", type)
                request.responseHeaders.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
                exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            created.start()
        }
}
