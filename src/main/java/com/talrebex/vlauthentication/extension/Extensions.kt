package com.talrebex.vlauthentication.extension

import com.google.gson.JsonObject
import java.security.MessageDigest

/** SHA-256 of the text's UTF-8 bytes as lower-case hex, or null when no digest could be made. */
fun getSha256Hash(input: String): String? = runCatching {
    MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
}.getOrNull()

/** The "value" member of an Adobe metadata entry ({"value": ...}) as text, or null when absent. */
val JsonObject.value: String?
    get() = get("value")?.takeUnless { it.isJsonNull }?.asString
