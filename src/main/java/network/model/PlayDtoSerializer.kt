/*
 * Serializer for PlayDto with two optional nullable booleans, IsLive at index 0 and CanCast at
 * index 1. Decoding fills whichever elements are present; since no element is required, no
 * missing-field error can occur. Encoding writes an element when its value is non-null or when the
 * encoder asks for default values to be emitted, and omits it otherwise. Descriptor,
 * childSerializers and both methods share the index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package network.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

//ktlint-disable
public object PlayDtoSerializer :
    GeneratedSerializer<PlayDto> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.PlayDto", this, 2).apply {
        // true marks both elements optional, in line with the null defaults in PlayDto.
        addElement("IsLive", true)
        addElement("CanCast", true)
    }

    /**
     * .nullable wraps each boolean serializer so an explicit null value decodes to null instead of
     * failing.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer().nullable, Boolean.serializer().nullable)

    override fun deserialize(decoder: Decoder): PlayDto {
        var isLive: Boolean? = null
        var canCast: Boolean? = null
        val composite = decoder.beginStructure(descriptor)
        // Cleared on DECODE_DONE; the check after the when then leaves the loop.
        var flag = true
        var i = 0

        while (true) {
            val elementIndex = composite.decodeElementIndex(descriptor)
            when (elementIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    flag = false
                }
                0 -> {
                    // decodeNullableSerializableElement accepts an explicit null as well as a
                    // boolean.
                    isLive = composite.decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), isLive)
                    i = i or 1
                }
                1 -> {
                    canCast = composite.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), canCast)
                    i = i or 2
                }
                else -> throw UnknownFieldException(elementIndex)
            }

            if (!flag)
                break
        }

        composite.endStructure(descriptor)
        // fields that were not present stay null
        return PlayDto(isLive, canCast)
    }

    override fun serialize(encoder: Encoder, value: PlayDto) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // True when the encoder is set to emit elements that hold their default values.
        var flag: Boolean = compositeEncoder.shouldEncodeElementDefault(descriptor, 0)
        var obj = value.isLive

        // Example: PlayDto(true, null) with flag false writes IsLive only; with flag true CanCast
        // is also written, as null.
        if (flag || obj != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), obj)
        }

        flag = compositeEncoder.shouldEncodeElementDefault(descriptor, 1)
        obj = value.canCast

        if (flag || obj != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), obj)
        }

        // This closes the structure opened above.
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
