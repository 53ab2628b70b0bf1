// Stand-in for the newsletter service (the remote config's bedrock_api_url, which api.SubscriptionApi calls with bedrock_client_id and bedrock_secret): gives a known client a token for its secret and signs addresses up to the newsletters only with that bearer token, keeping them in memory.
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** [clients]: the client ids the service knows, each to its secret; the start run's stubs/remoteconfig.json names the first. */
class NewsletterStandIn(val clients: Map<String, String> = mapOf("eltevio-android" to "standin-newsletter-secret")) {

    private val gson = Gson()
    /** The client tokens issued, each to its client id. */
    private val tokens = ConcurrentHashMap<String, String>()
    /** The addresses signed up, each to its newsletters (sub_daily, ...) as last asked. */
    val subscribers = ConcurrentHashMap<String, Map<String, Boolean>>()

    // A server answers each connection on its own thread: one request at a time.
    @Synchronized
    fun handle(request: IdentityStandIn.Request): IdentityStandIn.Response {
        val (client, call) = Regex("/v4/client/([^/]+)/(auth/token|subscriptions/newsletters)").matchEntire(request.path)?.destructured
            ?: return error(404, "path")
        if (request.method != "POST") return error(405, "method")
        val body = runCatching { JsonParser.parseString(request.body).asJsonObject }.getOrNull() ?: return error(400, "body")
        return when (call) {
            // SubscriptionApi.fetchAuthToken: a token for a known client whose secret matches.
            "auth/token" -> {
                if (clients[client] == null || clients[client] != body.text("client_secret")) return error(401, "client")
                val token = UUID.randomUUID().toString()
                tokens[token] = client
                ok(mapOf("data" to mapOf("client_token" to token)))
            }
            // SubscriptionApi.updateNewsletterSubscriptions: the address's newsletters, with the client's own bearer token.
            else -> {
                val token = request.headers.entries.firstOrNull { it.key.equals("Authorization", true) }?.value?.removePrefix("Bearer ")?.trim()
                if (token == null || tokens[token] != client) return error(401, "token")
                val email = body.text("email")?.takeIf { Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(it) } ?: return error(400, "email")
                val newsletters = body.getAsJsonObject("subscriptions")?.entrySet()?.associate { it.key to it.value.asBoolean } ?: return error(400, "subscriptions")
                subscribers[email] = newsletters
                ok(mapOf("data" to mapOf("email" to email, "subscriptions" to newsletters)))
            }
        }
    }

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private fun ok(body: Any) = IdentityStandIn.Response(200, gson.toJson(body))

    private fun error(code: Int, what: String) = IdentityStandIn.Response(code, "{\"error\":\"$what\"}")
}
