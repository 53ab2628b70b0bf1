// Stand-in server for runs: serves a ContentStandIn over HTTP on the local ports of the app's content servers (graphql_server_url, radio_api_url), each only where no one holds it yet; the account server's paths (account_server_url, same port) go to an AccountStandIn.
package standin

import com.sun.net.httpserver.HttpServer
import java.net.BindException

object ContentStandInServer {
    private val servers = mutableListOf<HttpServer>()

    /** Serves [standIn] on each of [ports] that is free; a port that a test's server already holds stays its own. */
    @Synchronized
    fun start(vararg ports: Int, standIn: ContentStandIn = ContentStandIn(), account: AccountStandIn = AccountStandIn()) {
        if (servers.isNotEmpty()) return
        ports.forEach { port ->
            try {
                servers += IdentityStandInServer.serve(port) { request ->
                    if (!account.serves(request.path)) standIn.handle(request)
                    else account.handle(request).let { request.responseHeaders += it.headers; Triple(it.code, "application/json", it.body.toByteArray()) }
                }
            } catch (_: BindException) {
            }
        }
    }

    @Synchronized
    fun stop() {
        servers.forEach { it.stop(0) }
        servers.clear()
    }
}
