/*
 * Decodes the middle part of a JWT string into a JWTAccessTokenPayload. The string is split on
 * dots, the payload Base64url-decoded and parsed as JSON, and any format error is logged and
 * turned into a default payload.
 */
package app.services

import app.logging.Logging
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import session.jwt.JWTAccessTokenPayload

private val json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = false
}

@OptIn(ExperimentalEncodingApi::class)
fun String.decodeToken(): JWTAccessTokenPayload {
    return try {
        val parts = split(".")
        // "a.b.c" passes; "a.b" or "a.b.c.d" is rejected.
        if (parts.size != 3) {
            throw IllegalArgumentException("Invalid JWT format")
        }
        // Decode payload (URL-safe Base64, padding optional)
        val decodedBytes = Base64.UrlSafe.withPadding(Base64.PaddingOption.ABSENT_OPTIONAL).decode(parts[1])
        val payload = decodedBytes.decodeToString()
        // Parse it
        json.decodeFromString<JWTAccessTokenPayload>(payload)
    } catch (e: IllegalArgumentException) {
        // Also catches JSON parse errors, since SerializationException extends
        // IllegalArgumentException.
        Logging.logger.error(e) { "Error is: ${e.message}" }
        JWTAccessTokenPayload() // Return default instance on error
    }
}
