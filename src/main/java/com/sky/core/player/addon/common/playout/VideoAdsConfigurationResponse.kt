/*
 * Models a video-ads configuration response for kotlinx.serialization, keeping most fields as
 * plain strings and string maps. A slot parameter may arrive as either a JSON string or a
 * string-to-string object, so a sealed type with its own serializer tries the object form first
 * and falls back to the string form. The "sleCsai" element is kept as raw JSON text by a
 * serializer that works only with the JSON format. The flatten extension merges slot parameters
 * into a single string map.
 */
package com.sky.core.player.addon.common.playout

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder

/**
 * Properties with defaults may be missing from the input, but baseUrlIpv4, baseUrlIpv6,
 * globalParameters and keyValues have no default, so decoding fails if any of them is absent.
 * slotParameters is a var, so it can be replaced after decoding.
 */
@Serializable
data class VideoAdsConfigurationResponse(
    @SerialName(value = "yo.ap")
    val yoAp: String? = null,
    @SerialName(value = "mt.config")
    val mtConfig: String? = null,
    val baseUrlIpv4: String,
    val baseUrlIpv6: String,
    val globalParameters: Map<String, String>,
    val keyValues: Map<String, String>,
    var slotParameters: Map<String, SlotParametersValue>? = null,
    @SerialName(value = "sleCsai") val livePrerollJson: LivePrerollJsonHolder? = null,
) {

    @Serializable(with = SlotParametersValue.SlotParametersValueSerializer::class)
    sealed class SlotParametersValue {
        @Serializable(with = StringValueSerializer::class)
        data class StringValue(val value: String) : SlotParametersValue()

        @Serializable(with = ObjectValueSerializer::class)
        data class ObjectValue(val value: Map<String, String>) : SlotParametersValue()

        internal object SlotParametersValueSerializer :
            KSerializer<SlotParametersValue> {
            override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor("SlotParametersValue")

            /**
             * No type discriminator is written: a StringValue becomes a bare JSON string and an
             * ObjectValue a JSON object, the two shapes that deserialize accepts.
             */
            override fun serialize(encoder: Encoder, value: SlotParametersValue) =
                when (value) {
                    is StringValue -> encoder.encodeSerializableValue(StringValueSerializer, value)
                    is ObjectValue -> encoder.encodeSerializableValue(ObjectValueSerializer, value)
                }

            // A slot parameter is either a string map or, failing that, a plain string.
            override fun deserialize(decoder: Decoder): SlotParametersValue = try {
                // Worked example: {"a":"1"} decodes here to ObjectValue(mapOf("a" to "1")), while
                // "x" cannot be read as a map and ends up as StringValue("x").
                decoder.decodeSerializableValue(ObjectValueSerializer)
            } catch (e: Exception) {
                // Any exception from the map attempt leads here. If the element is neither a
                // string map nor a string, the exception from this second attempt propagates to
                // the caller.
                decoder.decodeSerializableValue(StringValueSerializer)
            }
        }

        object StringValueSerializer : KSerializer<StringValue> {
            /**
             * Reusing the String descriptor describes this value as a primitive string.
             */
            override val descriptor: SerialDescriptor = String.serializer().descriptor

            override fun serialize(encoder: Encoder, value: StringValue) {
                encoder.encodeString(value.value)
            }

            override fun deserialize(decoder: Decoder): StringValue =
                StringValue(decoder.decodeString())
        }

        object ObjectValueSerializer : KSerializer<ObjectValue> {
            override val descriptor =
                MapSerializer(String.serializer(), String.serializer()).descriptor

            override fun serialize(encoder: Encoder, value: ObjectValue) {
                encoder.encodeSerializableValue(MapSerializer(String.serializer(), String.serializer()), value.value)
            }

            override fun deserialize(decoder: Decoder): ObjectValue =
                ObjectValue(decoder.decodeSerializableValue(MapSerializer(String.serializer(), String.serializer())))
        }
    }

    // Holds the raw JSON text of the element as received.
    @Serializable(with = LivePrerollJsonHolderSerializer::class)
    data class LivePrerollJsonHolder(val livePrerollJson: String)

    object LivePrerollJsonHolderSerializer : KSerializer<LivePrerollJsonHolder> {
        /**
         * simpleName of this named class is non-null, so the !! does not throw.
         */
        override val descriptor = buildClassSerialDescriptor(LivePrerollJsonHolder::class.simpleName!!)

        override fun deserialize(decoder: Decoder): LivePrerollJsonHolder {
            // The cast fails for every non-JSON format, so this holder can only be read through
            // Json.
            val jsonDecoder = decoder as? JsonDecoder
                ?: error("Can be deserialized only by JSON")

            // Reading a JsonElement accepts any JSON shape. Its toString output is compact, so
            // {"a": 1} is stored as {"a":1}.
            val jsonElement: JsonElement = jsonDecoder.decodeJsonElement()

            return LivePrerollJsonHolder(jsonElement.toString())
        }

        override fun serialize(encoder: Encoder, value: LivePrerollJsonHolder) {
            val jsonEncoder = encoder as? JsonEncoder
                ?: error("Can be serialized only by JSON")

            // The stored text is parsed back into an element so that it is written as nested JSON
            // rather than as a quoted string. Text that is not valid JSON throws here.
            val jsonRe: JsonElement = Json.parseToJsonElement(value.livePrerollJson)

            jsonEncoder.encodeJsonElement(jsonRe)
        }
    }
}

/**
 * The slot parameters as one map: a string value under its own key, an object's entries under
 * theirs; with [filterParameters] empty values are left out.
 */
fun Map<String, VideoAdsConfigurationResponse.SlotParametersValue>.flatten(filterParameters: Boolean = false): Map<String, String> =
    flatMap { (key, value) ->
        when (value) {
            is VideoAdsConfigurationResponse.SlotParametersValue.StringValue -> listOf(key to value.value)
            is VideoAdsConfigurationResponse.SlotParametersValue.ObjectValue -> value.value.toList()
        }
    }.filter { !filterParameters || it.second.isNotEmpty() }.toMap()
