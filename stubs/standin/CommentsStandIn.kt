// Stand-in for the comments SDK's REST server (the livecomments service on community_api_url that api2.CommentApi calls, api2.ContentApi for the live chat, and api2.UserApi's users and OpenID sign-in): keeps comment containers, their comments and the users with their tokens in memory, signs in the account server's users (a token that the AccountStandIn issued) as its own, and answers each request from its method, path, query, signature header and body.
package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class CommentsStandIn(private val now: () -> Long = System::currentTimeMillis, private val accounts: AccountStandIn = AccountStandIn()) {

    /** A comment container: the page's own id on a site, and the uuid that the server gives it. */
    class Container(val siteId: String, val containerId: String, val uuid: String = UUID.randomUUID().toString())

    /** A user of the comments service and the token that signs its requests (X-Request-Signature). */
    class User(val uuid: String, val name: String, val token: String, val email: String? = null)

    /** A route: [method] and [path] (a pattern over the request's path; its groups go to [answer]). */
    class Route(val method: String, val path: Regex, val answer: (IdentityStandIn.Request, List<String>) -> IdentityStandIn.Response)

    private val gson = Gson()
    val containers = CopyOnWriteArrayList<Container>()
    val users = CopyOnWriteArrayList<User>()
    /** Every comment posted, as the API sends it (CommentResponse's keys), oldest first. */
    val comments = CopyOnWriteArrayList<JsonObject>()
    /** Every request received, as "METHOD path", in order. */
    val requests = CopyOnWriteArrayList<String>()
    /** The routes served, in the order they are tried; the live chat's (ContentApi) are added beside the comments'. */
    val routes = CopyOnWriteArrayList<Route>()
    /** Told of each comment event (a posted comment's "created"), as the realtime server sends it: {"event": {...}}. */
    val commentEvents = CopyOnWriteArrayList<(JsonObject) -> Unit>()

    init {
        // CommentApi.getContainerIdentifier: the container of a page's id, made on first look-up as the service does.
        routes += Route("GET", Regex("/([^/]+)/contentcontainer/id")) { request, (site) ->
            val id = request.query["container_id"]?.takeIf { it.isNotBlank() } ?: return@Route error(400, "container_id")
            val container = containers.firstOrNull { it.siteId.equals(site, true) && it.containerId == id }
                ?: Container(site, id).also { containers += it }
            ok(containerJson(container))
        }
        // CommentApi.getContainerByUuid
        routes += Route("GET", Regex("/([^/]+)/contentcontainer/uuid")) { request, _ ->
            containers.firstOrNull { it.uuid.equals(request.query["content_container_uuid"], true) }
                ?.let { ok(containerJson(it)) } ?: error(404, "container")
        }
        // CommentApi.getComments: a container's top-level comments, sorted and filtered as asked, a page after starting_from.
        routes += Route("GET", Regex("/([^/]+)/([^/]+)/comments")) { request, (_, containerUuid) ->
            val container = containers.firstOrNull { it.uuid.equals(containerUuid, true) } ?: return@Route error(404, "container")
            var list = comments.filter { it["content_container_uuid"].asString == container.uuid && it["parent_uuid"].isJsonNull }
            list = when (request.query["filtered_by"]) {
                "featured" -> list.filter { it["is_picked"].asBoolean }
                "topComments" -> list.filter { it["is_top_comment"].asBoolean }
                else -> list
            }
            list = when (request.query["sorted_by"]) {
                "oldest" -> list.sortedBy { it["date_created"].asLong }
                "num_likes_desc" -> list.sortedByDescending { it["total_likes"].asLong }
                "num_replies_desc" -> list.sortedByDescending { it["total_replies"].asLong }
                else -> list.sortedByDescending { it["date_created"].asLong }
            }
            val after = request.query["starting_from"]?.let { from -> list.indexOfFirst { it["content_uuid"].asString == from } } ?: -1
            val limit = request.query["limit"]?.toIntOrNull() ?: 10
            val page = list.drop(after + 1).take(limit)
            ok(JsonObject().apply {
                add("contents", JsonArray().apply { page.forEach { add(it) } })
                addProperty("more_available", after + 1 + page.size < list.size)
            })
        }
        // CommentApi.postComment: a signed-in user's comment on the container; an empty one is refused.
        routes += Route("POST", Regex("/([^/]+)/([^/]+)/comments")) { request, (_, containerUuid) ->
            val user = signer(request) ?: return@Route error(401, "signature")
            val container = containers.firstOrNull { it.uuid.equals(containerUuid, true) } ?: return@Route error(404, "container")
            val body = JsonParser.parseString(request.body).asJsonObject
            val content = body["content"]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
            if (content.isBlank()) return@Route error(400, "content")
            val comment = JsonObject().apply {
                addProperty("content_container_uuid", container.uuid)
                addProperty("content_uuid", UUID.randomUUID().toString())
                add("parent_uuid", null)
                addProperty("actor_uuid", user.uuid)
                add("metadata", body["metadata"] ?: JsonObject())
                addProperty("content", content)
                addProperty("date_created", now())
                addProperty("time", now())
                for (count in listOf("total_replies", "total_direct_replies", "total_likes", "total_dislikes", "total_flags", "total_banned_replies")) addProperty(count, 0)
                add("actions", JsonArray())
                addProperty("state", "visible")
                addProperty("simplified_state", "visible")
                addProperty("is_edited", false)
                addProperty("is_picked", false)
                addProperty("is_pinned", false)
                addProperty("is_top_comment", false)
            }
            comments += comment
            val event = JsonObject().apply {
                addProperty("action", "created")
                addProperty("content_uuid", comment["content_uuid"].asString)
                addProperty("container_uuid", container.uuid)
                addProperty("actor_uuid", user.uuid)
                add("payload", JsonObject().apply { addProperty("container_uuid", container.uuid) })
            }
            commentEvents.forEach { it(event) }
            ok(comment)
        }
        // CommentApi.getComment: one comment of a container.
        routes += Route("GET", Regex("/([^/]+)/([^/]+)/comments/([^/]+)/single")) { _, (_, containerUuid, id) ->
            comments.firstOrNull { it["content_container_uuid"].asString.equals(containerUuid, true) && it["content_uuid"].asString == id }
                ?.let { ok(it) } ?: error(404, "comment")
        }
        // UserApi.getUser: a user of the site, as the comments' and messages' authors are looked up.
        routes += Route("GET", Regex("/([^/]+)/users/([^/]+)")) { _, (_, uuid) ->
            val user = users.firstOrNull { it.uuid.equals(uuid, true) } ?: return@Route error(404, "user")
            ok(userJson(user))
        }
        // UserApi.loginOpenId: a token that the account server issued signs its account in as a user of the site, made
        // on its first sign-in (isNewUser) with a token of its own, and the user with its tokens is answered; any other
        // token is refused.
        routes += Route("POST", Regex("/([^/]+)/users/login/openidconnect")) { request, _ ->
            val token = JsonParser.parseString(request.body).asJsonObject["token"]?.takeIf { it.isJsonPrimitive }?.asString
            val account = accounts.accountOf(token) ?: return@Route error(401, "token")
            val email = account.getString("email")
            val known = users.firstOrNull { it.email == email }
            val name = "${account.optString("first_name")} ${account.optString("last_name")}".trim().ifEmpty { email.substringBefore('@') }
            val user = known ?: User(UUID.randomUUID().toString(), name, UUID.randomUUID().toString(), email).also { users += it }
            ok(JsonObject().apply {
                add("user", userJson(user).apply { addProperty("isNewUser", known == null) })
                addProperty("auth_token", user.token)
                addProperty("refresh_token", UUID.randomUUID().toString())
            })
        }
    }

    /** The live chat's messages (api2.ContentApi), under the API's keys (author.CommentAuthor's), oldest first. */
    val messages = CopyOnWriteArrayList<JsonObject>()
    /** Each live chat container's settings (ContainerContentResponse.config's keys), by its uuid. */
    val chatSettings = java.util.concurrent.ConcurrentHashMap<String, JsonObject>()
    /** Told of each action on a chat message (its name, the acting user's uuid, the message): the live chat's socket stand-in sends them on. */
    val messageEvents = CopyOnWriteArrayList<(String, String, JsonObject) -> Unit>()

    init {
        // ContentApi.getContainerContent: the live chat container of a page's id (made on first look-up) and its settings.
        routes += Route("GET", Regex("/([^/]+)")) { request, (site) ->
            val id = request.query["container_id"]?.takeIf { it.isNotBlank() } ?: return@Route error(400, "container_id")
            val container = containers.firstOrNull { it.siteId.equals(site, true) && it.containerId == id }
                ?: Container(site, id).also { containers += it }
            val settings = chatSettings.getOrPut(container.uuid) {
                JsonObject().apply { add("chat_settings", JsonObject().apply { addProperty("max_message_length", 1000) }) }
            }
            ok(JsonObject().apply {
                addProperty("content_container_uuid", container.uuid)
                add("settings", settings)
            })
        }
        // ContentApi.updateContainer: a staff user sets the chat's video and the span it is open.
        routes += Route("PUT", Regex("/([^/]+)/([^/]+)")) { request, (_, containerUuid) ->
            signer(request) ?: return@Route error(401, "signature")
            val settings = chatSettings[containerUuid.lowercase()] ?: return@Route error(404, "container")
            val body = JsonParser.parseString(request.body).asJsonObject
            body["video_id"]?.let { settings.add("video_id", it) }
            body["range"]?.asJsonObject?.let { range ->
                val chat = settings["chat_settings"].asJsonObject
                range["min"]?.let { chat.add("start_time", it) }
                range["max"]?.let { chat.add("close_time", it) }
            }
            ok("")
        }
        // ContentApi.getMessages and getModerationQueue: a container's messages (the flagged ones for moderation), newest first, a page older than starting_from.
        for ((path, flaggedOnly) in listOf("messages" to false, "moderation" to true)) {
            routes += Route("GET", Regex("/([^/]+)/([^/]+)/$path")) { request, (_, containerUuid) ->
                var list = messages.filter { it["container_uuid"].asString.equals(containerUuid, true) }.reversed()
                if (flaggedOnly) list = list.filter { it["flag_count"].asLong > 0 }
                val after = request.query["starting_from"]?.let { from -> list.indexOfFirst { it["id"].asString == from } } ?: -1
                val limit = request.query["limit"]?.toIntOrNull() ?: 10
                val page = list.drop(after + 1).take(limit)
                ok(JsonObject().apply {
                    add("contents", JsonArray().apply { page.forEach { add(it) } })
                    addProperty("more_available", after + 1 + page.size < list.size)
                })
            }
        }
        // ContentApi.postMessage: a signed-in user's message in the chat; an empty one is refused. The chat hears of it as "created".
        routes += Route("POST", Regex("/([^/]+)/([^/]+)/messages")) { request, (_, containerUuid) ->
            val user = signer(request) ?: return@Route error(401, "signature")
            if (chatSettings[containerUuid.lowercase()] == null) return@Route error(404, "container")
            val content = JsonParser.parseString(request.body).asJsonObject["content"]?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
            if (content.isBlank()) return@Route error(400, "content")
            val message = JsonObject().apply {
                addProperty("message_type", "chat_message")
                addProperty("id", UUID.randomUUID().toString())
                addProperty("content", content)
                addProperty("user_uuid", user.uuid)
                add("author", JsonObject().apply { addProperty("uuid", user.uuid); addProperty("name", user.name) })
                addProperty("container_uuid", containerUuid.lowercase())
                addProperty("created_at", now())
                addProperty("updated_at", now())
                for (count in listOf("like_count", "flag_count", "dislike_count", "reply_count")) addProperty(count, 0)
                add("reactions", JsonArray())
                addProperty("status", "visible")
            }
            messages += message
            messageEvents.forEach { it("created", user.uuid, message) }
            ok("")
        }
        // ContentApi's likes, dislikes and flags: a signed-in user's reaction to a message, or its withdrawal; the chat hears of it.
        for ((path, count) in listOf("likes" to "like_count", "dislikes" to "dislike_count", "flags" to "flag_count")) {
            for (method in listOf("POST", "DELETE")) {
                routes += Route(method, Regex("/([^/]+)/([^/]+)/$path/([^/]+)")) { request, (_, _, id) ->
                    val user = signer(request) ?: return@Route error(401, "signature")
                    val message = messages.firstOrNull { it["id"].asString == id } ?: return@Route error(404, "message")
                    message.addProperty(count, maxOf(0, message[count].asLong + if (method == "POST") 1 else -1))
                    val action = when (path) {
                        "likes" -> if (method == "POST") "liked" else "unliked"
                        "dislikes" -> if (method == "POST") "disliked" else "undisliked"
                        else -> if (method == "POST") "flagged" else "flags_cleared"
                    }
                    messageEvents.forEach { it(action, user.uuid, message) }
                    ok("")
                }
            }
        }
    }

    /** The user whose token signs [request], if any. */
    fun signer(request: IdentityStandIn.Request): User? =
        request.headers.entries.firstOrNull { it.key.equals("X-Request-Signature", true) }?.value?.let { token -> users.firstOrNull { it.token == token } }

    private fun userJson(user: User) = JsonObject().apply {
        addProperty("id", users.indexOf(user) + 1)
        addProperty("uuid", user.uuid)
        addProperty("name", user.name)
        addProperty("date_created", now())
        user.email?.let { addProperty("email", it) }
        addProperty("badge_trusted", 0)
        addProperty("user_privilege", "user")
    }

    private fun containerJson(container: Container) = JsonObject().apply {
        addProperty("container_id", container.containerId)
        addProperty("content_container_uuid", container.uuid)
        addProperty("total_visible_content", comments.count { it["content_container_uuid"].asString == container.uuid && it["state"].asString == "visible" })
        add("settings", JsonObject())
    }

    fun ok(body: Any): IdentityStandIn.Response = IdentityStandIn.Response(200, if (body is String) body else gson.toJson(body))

    fun error(code: Int, what: String): IdentityStandIn.Response = IdentityStandIn.Response(code, "{\"error\":\"$what\"}")

    // A server answers each connection on its own thread: one request at a time.
    @Synchronized
    fun handle(request: IdentityStandIn.Request): IdentityStandIn.Response {
        requests += request.method + " " + request.path
        for (route in routes) {
            val match = route.path.matchEntire(request.path) ?: continue
            if (route.method == request.method) return route.answer(request, match.groupValues.drop(1))
        }
        return error(404, "path")
    }
}
