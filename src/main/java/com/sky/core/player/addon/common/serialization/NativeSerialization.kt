/*
 * Lets a kotlinx Json instance decode straight from a NativeStream by handing its underlying
 * InputStream to decodeFromStream.
 */
package com.sky.core.player.addon.common.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

fun <T> Json.decodeStream(deserializer: DeserializationStrategy<T>, response: NativeStream): T =
    decodeFromStream(deserializer, response.stream)
