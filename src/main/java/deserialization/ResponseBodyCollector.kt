/*
 * Wraps a downstream collector and replaces each emitted DeserializationRequest with a decoding
 * flow or with null. Only when the charset equals a_2.a and the requested type is i_2 does it look
 * up a serializer for the type's first argument, decode converter with that charset, and wrap both
 * in a MappedFlow over an ElementDecoder; every other case passes null on.
 */
package deserialization

import bytes.ByteSource
import channels.ChannelDecoding
import conversion.DeserializationRequest
import conversion.ElementDecoder
import flows.MappedFlow
import reflection.TypeInfo
import serializers.SerializerLookup
import so.a_2
import typeutil.TypeArguments
import yo.i_2
import yo.j_2
import java.nio.charset.Charset

class ResponseBodyCollector(
    @JvmField val upstream: j_2<Any?>,
    @JvmField val converter: ByteSource,
    @JvmField val charset: Charset,
    @JvmField val typeInfo: TypeInfo,
    @JvmField val extra: Any?
) : j_2<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value of another type throws ClassCastException here.
        val response = value as DeserializationRequest

        val collectedCharset = charset
        val collectedTypeInfo = typeInfo

        val result =
            if (collectedCharset == a_2.a && collectedTypeInfo.type == i_2::class) {
                val type = TypeArguments.firstArgument(collectedTypeInfo)
                val body = SerializerLookup.serializerFor(response.format.module, type)
                val readResponse = ChannelDecoding.decode(converter, collectedCharset)

                MappedFlow(
                    ElementDecoder(
                        response,
                        extra,
                        body,
                        collectedCharset,
                        null
                    ), readResponse
                )
            } else {
                null
            }

        upstream.emit(result)
    }
}
