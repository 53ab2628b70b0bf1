/*
 * Turns a JSON stream into a RemoteConfiguration and rejects it if any @Required constructor
 * property came out null. deserialize delegates to doDeserialize and converts parse, validation
 * and end-of-input errors into RemoteConfigurationException subtypes carrying source, HTTP status
 * and path. doDeserialize refuses tokenless input, lets Gson build the object, then checks each
 * constructor parameter through isPropertyInvalid before attaching the path.
 */
package com.sky.core.player.sdk.remoteconfiguration

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.sky.core.player.sdk.common.DeviceCapability
import com.sky.core.player.sdk.common.DeviceCapabilityType
import com.sky.core.player.sdk.remoteconfiguration.exception.RemoteConfigurationException
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.ParseException
import java.util.Date
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.full.valueParameters

/**
 * Gson maps JSON keys to these property names and isPropertyInvalid looks members up by name at
 * runtime, so those names must survive shrinking.
 */
@Keep
data class RemoteConfiguration(
    @Required val commitHash: String,
    @Required val commitHashShort: String,
    @Required val timestamp: Date,
    @Required val mobileCapabilities: Map<DeviceCapabilityType, DeviceCapability>,
    @Required val source: Source = Source.DEFAULT,
    var path: String? = null
) {
    enum class Source {
        DEFAULT,
        REMOTE
    }

    companion object {
        fun deserialize(
            gson: Gson,
            input: InputStream,
            source: Source,
            path: String? = null,
            httpStatusCode: Int? = null,
        ): RemoteConfiguration {
            // Parse failures become Invalid, EOFException becomes Empty, and any other
            // RuntimeException becomes Unknown; other IOExceptions propagate uncaught.
            return try {
                doDeserialize(gson, input, path, source, httpStatusCode)
            } catch (e: JsonParseException) {
                throw RemoteConfigurationException.Invalid(source, httpStatusCode, e, path)
            } catch (e: IllegalArgumentException) {
                // Also catches the missing-field error thrown by doDeserialize, so a null required
                // property is reported as Invalid.
                throw RemoteConfigurationException.Invalid(source, httpStatusCode, e, path)
            } catch (e: MalformedJsonException) {
                throw RemoteConfigurationException.Invalid(source, httpStatusCode, e, path)
            } catch (e: ParseException) {
                throw RemoteConfigurationException.Invalid(source, httpStatusCode, e, path)
            } catch (e: EOFException) {
                throw RemoteConfigurationException.Empty(source, httpStatusCode, e, path)
            } catch (e: RuntimeException) {
                throw RemoteConfigurationException.Unknown(source, httpStatusCode, e, path)
            }
        }

        @Throws(RemoteConfigurationException.Empty::class, IOException::class)
        private fun doDeserialize(
            gson: Gson,
            input: InputStream,
            path: String?,
            source: Source,
            httpStatusCode: Int?,
        ): RemoteConfiguration = gson.newJsonReader(InputStreamReader(input)).use {
            // Empty or whitespace-only input has no token, so it is reported as Empty before Gson
            // parses anything.
            if (!it.hasNext()) {
                throw RemoteConfigurationException.Empty(source, httpStatusCode, null, path)
            }

            val configuration = gson.fromJson<RemoteConfiguration>(it, RemoteConfiguration::class.java)

            configuration::class.primaryConstructor!!.valueParameters.forEach { constructorParam ->
                if (isPropertyInvalid(constructorParam, configuration)) {
                    throw IllegalArgumentException("${constructorParam.name} is missing or null")
                }
            }

            // Replaces any path read from the JSON with the caller's value, which may be null.
            configuration.apply { this.path = path }
        }

        @Suppress("UNCHECKED_CAST")
        private fun isPropertyInvalid(c: KParameter, rc: RemoteConfiguration): Boolean {
            val requiredAnnotation = c.annotations.firstOrNull { it is Required }
            if (requiredAnnotation == null) return false
            // If no member matches the parameter name, first throws NoSuchElementException, which
            // deserialize reports as Unknown.
            val remoteConfigurationField = rc::class.members.first { it.name == c.name } as KProperty1<RemoteConfiguration, Any>
            // Example: JSON without a timestamp key leaves timestamp null, so this returns true
            // and the caller throws "timestamp is missing or null".
            return remoteConfigurationField(rc) == null
        }
    }
}
