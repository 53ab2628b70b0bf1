/*
 * Converts OTPVerifyResponse to and from a two-element structure: data, nested through
 * OtpAccessDataSerializer, and the boolean success. Both are required, so deserialize fails on
 * input that lacks either one, and serialize always writes both. The nested user_id requirement is
 * enforced inside OtpAccessDataSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package auth.otp

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object OtpVerifyResponseSerializer : GeneratedSerializer<OTPVerifyResponse> {
    /**
     * Reusing OtpAccessDataSerializer.descriptor ties this element's shape to that serializer, so
     * changes to its elements show up here as well.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cnbc.bedrock.v4.client.authentication.model.otp.OTPVerifyResponse") {
        element("data", OtpAccessDataSerializer.descriptor, isOptional = false)
        element("success", Boolean.serializer().descriptor, isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            OtpAccessDataSerializer,
            Boolean.serializer(),
        )

    override fun deserialize(decoder: Decoder): OTPVerifyResponse {
        val descriptor = descriptor
        var fields = 0
        var data: OtpAccessData? = null
        // This false is never returned on its own, because a missing success leaves bit 2 unset
        // and the check below throws.
        var success = false

        decoder.beginStructure(descriptor).run {
            while (true) when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    // If the nested OtpAccessData fails its own required-field check, the
                    // exception leaves this call and ends the outer decode as well.
                    data = decodeSerializableElement(descriptor, 0, OtpAccessDataSerializer, data)
                    fields = fields or 1
                }
                1 -> {
                    success = decodeBooleanElement(descriptor, 1)
                    fields = fields or 2
                }
                -1 -> break
                else -> throw UnknownFieldException(index)
            }
            endStructure(descriptor)
        }
        // Both elements are required
        if (3 != (fields and 3)) throwMissingFieldException(fields, 3, descriptor)
        // Example: a body with only success true gives fields = 2; 2 and 3 is 2, so the missing
        // data element is reported before data!! is reached.
        return OTPVerifyResponse(data!!, success)
    }

    override fun serialize(encoder: Encoder, value: OTPVerifyResponse) {
        val descriptor = descriptor
        encoder.beginStructure(descriptor).apply {
            encodeSerializableElement(descriptor, 0, OtpAccessDataSerializer, value.data)
            encodeBooleanElement(descriptor, 1, value.success)
            endStructure(descriptor)
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
