// Stand-in for the identity server (GraphQL and REST), the TV-provider (Adobe Pass REST v2) service and Google's ID tokens that the auth SDK talks to: keeps users, OTPs, tokens and provider sessions in memory and answers each request from its operation and variables.
package standin

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLDecoder
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

class IdentityStandIn(private val now: () -> Long = System::currentTimeMillis) {

    class Request(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: String) {
        /** Headers that the server sends with its answer, beyond the content type. */
        val responseHeaders = mutableMapOf<String, String>()
    }

    class Response(val code: Int, val body: String)

    class User(val userId: String, var email: String?, var phoneNumber: String?, var name: String? = null) {
        var emailConsent: Boolean? = null
        var vppaCompliance: Boolean? = null
        var provider: String = "otp"
        var tveUserId: String? = null
        var upstreamUserId: String? = null
        var subscribed = false
    }

    private class Otp(val recipient: String, val code: String, val forDeletion: Boolean)

    private class ProviderSession(val code: String, val mvpd: String) {
        var attributes: Map<String, String>? = null
    }

    private val gson = Gson()
    val users = CopyOnWriteArrayList<User>()
    /** The OTP messages "sent", in order: recipient (email or phone) to code. */
    val outbox = CopyOnWriteArrayList<Pair<String, String>>()
    /** Operation names of the GraphQL requests received, in order. */
    val operations = CopyOnWriteArrayList<String>()
    /** Every request received, as "METHOD path", in order. */
    val requests = CopyOnWriteArrayList<String>()
    private val otps = mutableMapOf<String, Otp>()
    /** The access tokens issued, each to its user id (null: anonymous). */
    val accessTokens: MutableMap<String, String?> = Collections.synchronizedMap(mutableMapOf())
    private val refreshTokens = mutableMapOf<String, String>()
    private val providerSessions = mutableMapOf<String, ProviderSession>()
    private val providerClients = mutableMapOf<String, String>()

    /** A TV provider that the site offers. */
    class TvProvider(val id: String, val displayName: String, val logoUrl: String? = null)

    /** The site's TV providers: its bootstrap's provider list and the TV-provider requestor's configuration. */
    val tvProviders = CopyOnWriteArrayList<TvProvider>()

    // A server answers each connection on its own thread, and tests read what was asked: one request at a time.
    @Synchronized
    fun handle(request: Request): Response = try {
        requests += request.method + " " + request.path
        when {
            request.path.endsWith("/graphql") -> graphql(request)
            request.path.endsWith("/assets/CountryDialCodes.json") -> Response(200, COUNTRY_CODES)
            request.path.startsWith("/o/client/") || request.path.startsWith("/api/v2/") -> tvProvider(request)
            else -> rest(request)
        }
    } catch (e: IllegalStateException) {
        Response(400, "{\"code\":\"${e.message}\"}")
    }

    // ---- GraphQL: the operation name and variables decide the answer; no document is needed.
    private fun graphql(request: Request): Response {
        val body = if (request.method == "GET") null else JsonParser.parseString(request.body).asJsonObject
        val name = body?.get("operationName")?.asString ?: request.query["operationName"]
            ?: request.query["query"]?.let { Regex("query (\\w+)").find(it)?.groupValues?.get(1) } ?: error("NO_OPERATION")
        val variables = body?.getAsJsonObject("variables")
            ?: request.query["variables"]?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
        operations += name
        val input = variables.getAsJsonObject("input")
        val caller = bearer(request)?.let { accessTokens[it] }
        val data: Any? = when (name) {
            "IdentitySignInAnonymous" -> mapOf("identitySignInAnonymous" to mapOf("authorizationToken" to issueAccess(null)))
            "IdentityAuthOtpInitiate" -> mapOf("identityAuthOtpInitiate" to mapOf("key" to sendOtp(input.text("email") ?: input.text("phoneNumber") ?: error("NO_RECIPIENT"), false)))
            "SignOtpPasswordless" -> mapOf("identitySignOtpPasswordless" to signIn(verifyOtp(input.text("key"), input.text("otpValue")), input))
            "IdentityAuthOtpValidate" -> mapOf("identityAuthOtpValidate" to signIn(verifyOtp(variables.text("key"), variables.text("otp")), input))
            "IdentitySignInGoogleRequest" -> mapOf("identitySigninGoogle" to signInGoogle(input))
            "IdentityRefreshTokenRequest" -> mapOf("identityRefreshToken" to refresh(variables.text("refreshToken")))
            "GetUserProfile" -> mapOf("identityUserProfile" to profile(user(caller)))
            "UpdateUserProfileInitial" -> mapOf("identityUpdateUserProfileInitial" to updateProfile(user(caller), input))
            "SignOutUser" -> mapOf("identitySignOutUser" to mapOf("status" to signOut(request)))
            "IdentitySignInTveRequest" -> mapOf("identitySignInTve" to signInTve(caller, input))
            "SignOutTve" -> mapOf("identitySignOutTve" to mapOf("status" to "OK"))
            // The site's bootstrap: its API key, its API and TV-provider server (this stand-in, as the request reached it), its providers.
            "BootStrapQuery" -> ("http://" + request.headers.entries.first { it.key.equals("Host", true) }.value).let { base ->
                val site = variables.text("siteId")
                mapOf("bootstrap" to mapOf("site" to mapOf("id" to site, "siteInternalName" to site, "domainName" to "$site.standin"),
                    "appcmsMain" to mapOf("apiKeys" to listOf(mapOf("apiKey" to "standin-key")), "apiConfig" to mapOf("apiBaseUrl" to base)),
                    "appcmsPlatform" to mapOf("tveSettings" to mapOf("urlScheme" to base, "requestorID" to site,
                        "providers" to tvProviders.map { mapOf("identifier" to it.id, "title" to it.displayName) }))))
            }
            "TveProvidersQuery" -> mapOf("bootstrap" to mapOf("appcmsPlatform" to mapOf("tveSettings" to mapOf("providers" to
                tvProviders.map { mapOf("identifier" to it.id, "fwIdentifier" to it.id, "title" to it.displayName, "logoUrl" to it.logoUrl, "imageUrl" to it.logoUrl) }))))
            else -> return Response(200, gson.toJson(mapOf("errors" to listOf(mapOf("message" to "Unknown operation $name")))))
        }
        return Response(200, gson.toJson(mapOf("data" to data)))
    }

    private fun JsonObject?.text(name: String): String? = this?.get(name)?.takeUnless { it.isJsonNull }?.asString

    private fun bearer(request: Request): String? =
        request.headers.entries.firstOrNull { it.key.equals("Authorization", true) }?.value?.removePrefix("Bearer ")?.trim()

    private fun user(userId: String?): User = users.firstOrNull { it.userId == userId } ?: error("UNAUTHORIZED")

    private fun sendOtp(recipient: String, forDeletion: Boolean): String {
        val key = UUID.randomUUID().toString()
        val code = Random.nextInt(0, 1_000_000).toString().padStart(6, '0')
        otps[key] = Otp(recipient, code, forDeletion)
        outbox += recipient to code
        return key
    }

    private fun verifyOtp(key: String?, code: String?): String {
        val otp = otps[key] ?: error("OTP_EXPIRED")
        if (otp.code != code) error("OTP_NOT_VALID")
        otps.remove(key)
        return otp.recipient
    }

    private fun signIn(recipient: String, input: JsonObject?): Map<String, Any?> {
        val existing = users.firstOrNull { it.email == recipient || it.phoneNumber == recipient }
        val user = existing ?: User(UUID.randomUUID().toString(), recipient.takeIf { '@' in it }, recipient.takeUnless { '@' in it }).also { users += it }
        input?.get("emailConsent")?.takeUnless { it.isJsonNull }?.let { user.emailConsent = it.asBoolean }
        return tokens(user) + mapOf("existingUser" to (existing != null))
    }

    private fun signInGoogle(input: JsonObject?): Map<String, Any?> {
        val claims = GoogleIdTokens.claims(input.text("googleToken") ?: error("NO_TOKEN")) ?: error("INVALID_GOOGLE_TOKEN")
        val email = claims.text("email") ?: error("INVALID_GOOGLE_TOKEN")
        val existing = users.firstOrNull { it.email == email }
        val user = existing ?: User(UUID.randomUUID().toString(), email, null, claims.text("name")).also { users += it }
        user.provider = "google"
        return tokens(user) + mapOf("existingUser" to (existing != null))
    }

    private fun tokens(user: User): Map<String, Any?> {
        val refresh = UUID.randomUUID().toString()
        refreshTokens[refresh] = user.userId
        return mapOf(
            "authorizationToken" to issueAccess(user.userId), "refreshToken" to refresh, "userId" to user.userId,
            "email" to user.email, "name" to user.name, "phoneNumber" to user.phoneNumber, "isSubscribed" to user.subscribed,
            "provider" to user.provider, "providers" to listOf(user.provider)
        )
    }

    private fun refresh(refreshToken: String?): Map<String, Any?> {
        val userId = refreshTokens.remove(refreshToken) ?: error("INVALID_REFRESH_TOKEN")
        val refresh = UUID.randomUUID().toString()
        refreshTokens[refresh] = userId
        return mapOf("authorizationToken" to issueAccess(userId), "refreshToken" to refresh, "userId" to userId)
    }

    /** A JWT-shaped token whose exp is an hour ahead; the subject is the user, or anonymous. */
    private fun issueAccess(userId: String?): String {
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        // Under RFC 7519, an unsecured JWT with alg none has an empty third part. This token
        // carries "standin" there instead, so a JWT library that enforces that rule will not
        // accept it.
        val token = part("{\"alg\":\"none\"}") + "." +
            part(gson.toJson(mapOf("sub" to (userId ?: "anonymous"), "exp" to now() / 1000 + 3600, "jti" to UUID.randomUUID().toString()))) + ".standin"
        accessTokens[token] = userId
        return token
    }

    private fun profile(user: User): Map<String, Any?> = mapOf(
        "userId" to user.userId, "id" to user.userId, "email" to user.email, "name" to user.name, "phone" to user.phoneNumber,
        "emailConsent" to user.emailConsent, "vppaCompliance" to user.vppaCompliance, "provider" to user.provider, "isActive" to 1
    )

    private fun updateProfile(user: User, input: JsonObject?): Map<String, Any?> {
        input.text("name")?.let { user.name = it }
        input.text("phoneNumber")?.let { user.phoneNumber = it }
        input?.get("emailConsent")?.takeUnless { it.isJsonNull }?.let { user.emailConsent = it.asBoolean }
        input?.get("vppaCompliance")?.takeUnless { it.isJsonNull }?.let { user.vppaCompliance = it.asBoolean }
        return mapOf("name" to user.name, "phoneNumber" to user.phoneNumber, "email" to user.email,
            "emailConsent" to user.emailConsent, "vppaCompliance" to user.vppaCompliance)
    }

    private fun signOut(request: Request): String {
        bearer(request)?.let { accessTokens.remove(it) }
        return "OK"
    }

    private fun signInTve(caller: String?, input: JsonObject?): Map<String, Any?> {
        val user = users.firstOrNull { it.userId == caller }
            ?: User(UUID.randomUUID().toString(), input.text("email"), null).also { users += it }
        user.tveUserId = input.text("tveUserId")
        user.upstreamUserId = input.text("upstreamUserId")
        user.provider = input.text("provider") ?: user.provider
        return tokens(user) + mapOf("tveUserId" to user.tveUserId, "upstreamUserId" to user.upstreamUserId)
    }

    // ---- REST: account deletion with an OTP, and whether an account exists for an email or phone.
    private fun rest(request: Request): Response {
        val caller = bearer(request)?.let { accessTokens[it] } ?: request.headers["Authorization"]?.let { accessTokens[it] }
        return when {
            request.method == "POST" && request.path.endsWith("/user/delete/otp") ->
                Response(200, gson.toJson(mapOf("key" to sendOtp(user(caller).let { it.email ?: it.phoneNumber!! }, true))))
            request.method == "POST" && request.path.endsWith("/user/delete/otp/verify") -> {
                val body = JsonParser.parseString(request.body).asJsonObject
                val otp = otps[body.text("key")]
                if (otp == null || !otp.forDeletion || otp.code != body.text("otp")) return Response(400, "{\"code\":\"OTP_NOT_VALID\"}")
                otps.remove(body.text("key"))
                Response(200, "{\"success\":true}")
            }
            request.method == "DELETE" && request.path.endsWith("/user") -> {
                val user = user(caller)
                users.remove(user)
                accessTokens.values.removeAll { it == user.userId }
                Response(200, gson.toJson(mapOf("code" to 200, "message" to "User deleted", "url" to request.path)))
            }
            request.method == "GET" && request.path.endsWith("/subscription/verify") -> {
                val id = request.query["email"] ?: request.query["phoneNumber"]
                Response(200, gson.toJson(mapOf("iae" to users.any { it.email == id || it.phoneNumber == id })))
            }
            else -> Response(404, "{\"code\":\"NOT_FOUND\"}")
        }
    }

    // ---- TV provider (Adobe Pass REST v2): client registration, tokens, sessions and profiles.
    private fun tvProvider(request: Request): Response {
        val form = request.body.split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val path = request.path
        // Registers a client for any request, whatever its body. Adobe Pass's dynamic client
        // registration requires a software statement and refuses requests without one.
        if (path == "/o/client/register") {
            val clientId = UUID.randomUUID().toString()
            providerClients[clientId] = UUID.randomUUID().toString()
            return Response(200, gson.toJson(mapOf("client_id" to clientId, "client_secret" to providerClients[clientId],
                "grant_types" to listOf("client_credentials"), "redirect_uris" to listOf("https://tve.standin/redirect"))))
        }
        if (path == "/o/client/token") {
            // Checks only that the client secret matches. The grant_type parameter, which an OAuth
            // 2.0 token request must carry, is never read, so a request without it still gets a
            // token.
            if (providerClients[form["client_id"]] != form["client_secret"]) return Response(401, "{\"error\":\"invalid_client\"}")
            return Response(200, gson.toJson(mapOf("access_token" to issueAccess("tve-client:" + form["client_id"]), "created_at" to now(),
                "expires_in" to 3600, "id" to UUID.randomUUID().toString(), "token_type" to "bearer")))
        }
        if (bearer(request)?.let { accessTokens[it] }?.startsWith("tve-client:") != true) return Response(401, "{\"error\":\"invalid_token\"}")
        val parts = path.removePrefix("/api/v2/").split('/')
        val serviceProvider = parts[0]
        return when {
            parts.getOrNull(1) == "sessions" && request.method == "POST" -> {
                val session = ProviderSession(Random.nextInt(100000, 999999).toString(), form["mvpd"] ?: error("NO_MVPD"))
                providerSessions[session.code] = session
                Response(200, gson.toJson(mapOf("actionName" to "authenticate", "actionType" to "interactive", "code" to session.code,
                    "mvpd" to session.mvpd, "serviceProvider" to serviceProvider, "sessionId" to UUID.randomUUID().toString(),
                    "url" to "/api/v2/authenticate/$serviceProvider/${session.code}", "notBefore" to now().toString(), "notAfter" to (now() + 1_800_000).toString())))
            }
            parts.getOrNull(1) == "configuration" -> Response(200, gson.toJson(mapOf("requestor" to mapOf("id" to serviceProvider,
                "name" to serviceProvider, "domains" to emptyList<Any>(),
                "mvpds" to tvProviders.map { mapOf("id" to it.id, "displayName" to it.displayName, "logoUrl" to it.logoUrl) }))))
            parts.getOrNull(1) == "profiles" && parts.getOrNull(2) == "code" -> {
                val session = providerSessions[parts.getOrNull(3)] ?: return Response(404, "{\"error\":\"unknown_code\"}")
                Response(200, gson.toJson(mapOf("profiles" to (session.attributes?.let { mapOf(session.mvpd to profileOf(it)) } ?: emptyMap()))))
            }
            parts.getOrNull(1) == "profiles" && parts.size == 3 -> {
                val session = providerSessions.values.lastOrNull { it.mvpd == parts[2] && it.attributes != null }
                Response(200, gson.toJson(mapOf("profiles" to (session?.let { mapOf(it.mvpd to profileOf(it.attributes!!)) } ?: emptyMap()))))
            }
            else -> Response(404, "{\"error\":\"not_found\"}")
        }
    }

    private fun profileOf(attributes: Map<String, String>) = mapOf("attributes" to attributes.mapValues { mapOf("value" to it.value) })

    /**
     * The TV provider's own sign-in page, as a subscriber would complete it in the browser: the
     * session with [code] becomes authenticated with the provider's attributes (userID, zip, ...).
     */
    @Synchronized
    fun providerSignIn(code: String, attributes: Map<String, String>) {
        (providerSessions[code] ?: error("UNKNOWN_CODE")).attributes = attributes
    }

    /** The last code a TV-provider session was started with. */
    @Synchronized
    fun lastProviderCode(): String? = providerSessions.keys.lastOrNull()

    companion object {
        private const val COUNTRY_CODES = "[{\"name\":\"United States\",\"dial_code\":\"+1\",\"code\":\"US\"}," +
            "{\"name\":\"India\",\"dial_code\":\"+91\",\"code\":\"IN\"}]"
    }
}

/** Stand-in for Google's ID tokens: an unsigned JWT with the account's email and name. */
object GoogleIdTokens {
    /**
     * Issues an unsigned token: its header says alg none, its signature part is empty, and its
     * claims hold only iss, email and name. Google's real ID tokens are RS256-signed by Google,
     * carry its own issuer, and also hold aud, sub, iat and exp.
     */
    fun issue(email: String, name: String): String {
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return part("{\"alg\":\"none\"}") + "." + part(Gson().toJson(mapOf("iss" to "accounts.google.standin", "email" to email, "name" to name))) + "."
    }

    /**
     * Takes the payload of any token whose iss is this issuer and never checks a signature,
     * audience or expiry. Google ID tokens are accepted only after their signature is verified
     * against Google's public keys and their aud and exp are checked. A payload that isn't valid
     * Base64 or JSON gives null here.
     */
    fun claims(token: String): JsonObject? = token.split('.').getOrNull(1)?.let {
        runCatching { JsonParser.parseString(String(Base64.decode(it, Base64.URL_SAFE))).asJsonObject }.getOrNull()
    }?.takeIf { it.get("iss")?.asString == "accounts.google.standin" }
}
