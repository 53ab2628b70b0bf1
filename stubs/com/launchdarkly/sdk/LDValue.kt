// Stand-in for the LaunchDarkly SDK's JSON values, contexts and value types (not served).
package com.launchdarkly.sdk

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

enum class LDValueType { NULL, BOOLEAN, NUMBER, STRING, ARRAY, OBJECT }

/**
 * Values compare by identity here; LaunchDarkly's LDValue compares by content.
 */
class LDValue private constructor(private val value: Any?) {
    val type: LDValueType
        get() = when (value) {
            null, JSONObject.NULL -> LDValueType.NULL
            is Boolean -> LDValueType.BOOLEAN
            is Number -> LDValueType.NUMBER
            is String -> LDValueType.STRING
            is JSONArray -> LDValueType.ARRAY
            else -> LDValueType.OBJECT
        }

    fun booleanValue(): Boolean = value as? Boolean ?: false
    fun doubleValue(): Double = (value as? Number)?.toDouble() ?: 0.0
    fun intValue(): Int = (value as? Number)?.toInt() ?: 0
    fun stringValue(): String? = value as? String

    fun toJsonString(): String = when (value) {
        null, JSONObject.NULL -> "null"
        is String -> JSONObject.quote(value)
        else -> value.toString()
    }

    override fun toString(): String = toJsonString()

    companion object {
        @JvmStatic fun of(value: Any?): LDValue = LDValue(value)
        @JvmStatic fun ofNull(): LDValue = LDValue(null)
        @JvmStatic fun parse(json: String): LDValue = LDValue(JSONTokener(json).nextValue())
    }
}

class LDContext private constructor(val key: String, val attributes: Map<String, String>) {
    class Builder(private val key: String) {
        private val attributes = mutableMapOf<String, String>()
        fun set(name: String, value: String): Builder = apply { attributes[name] = value }
        /**
         * Built contexts share this builder's map, so later set calls change them; LaunchDarkly's
         * contexts don't change after build.
         */
        fun build(): LDContext = LDContext(key, attributes)
    }

    companion object {
        @JvmStatic fun builder(key: String): Builder = Builder(key)
    }
}
