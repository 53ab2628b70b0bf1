// Stand-in server for runs: serves a NewsletterStandIn over HTTP on a local port, the one that the start run's remote config gives as bedrock_api_url, where no one holds it yet.
package standin

import com.sun.net.httpserver.HttpServer
import java.net.BindException

object NewsletterStandInServer {
    private var server: HttpServer? = null

    /** Serves [standIn] on local [port] where it is free; a port that a test's server already holds stays its own. */
    @Synchronized
    fun start(port: Int, standIn: NewsletterStandIn = NewsletterStandIn()) {
        if (server != null) return
        try {
            server = IdentityStandInServer.serve(port) { request -> standIn.handle(request).let { Triple(it.code, "application/json", it.body.toByteArray()) } }
        } catch (_: BindException) {
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }
}
