/*
 * Converts OTPRequest to and from a structure with the elements brand, email and operation_type.
 * The last one uses the OtpParams serializer stored at OTPRequest.serializers[2]. deserialize
 * takes elements in whatever order the decoder yields them and marks each one in a bitmask, then
 * rejects the input unless all three were seen. serialize always writes all three in index order.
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
@Suppress("UNCHECKED_CAST")
internal object OtpRequestSerializer : GeneratedSerializer<OTPRequest> {
    /**
     * OTPRequest.serializers[2] must be non-null here and in childSerializers; the companion sets
     * it to OtpParams.serializer(). Indices 0..2 match the bit values 1, 2 and 4 used in
     * deserialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cnbc.bedrock.v4.client.authentication.model.otp.OTPRequest") {
        element("brand", String.serializer().descriptor, isOptional = false)
        element("email", String.serializer().descriptor, isOptional = false)
        element("operation_type", OTPRequest.serializers[2]!!.descriptor, isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            OTPRequest.serializers[2]!!,
        )

    override fun deserialize(decoder: Decoder): OTPRequest {
        val descriptor = descriptor
        var fields = 0
        var brand: String? = null
        var email: String? = null
        var operationType: OtpParams? = null

        decoder.beginStructure(descriptor).run {
            val serializers = OTPRequest.serializers
            // A repeated string element overwrites the earlier value; -1 ends the loop and an
            // index above 2 throws UnknownFieldException.
            while (true) when (val index = decodeElementIndex(descriptor)) {
                0 -> {
                    brand = decodeStringElement(descriptor, 0)
                    fields = fields or 1
                }
                1 -> {
                    email = decodeStringElement(descriptor, 1)
                    fields = fields or 2
                }
                2 -> {
                    operationType = decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<OtpParams>, operationType)
                    fields = fields or 4
                }
                -1 -> break
                else -> throw UnknownFieldException(index)
            }
            endStructure(descriptor)
        }
        // All three elements are required
        if (7 != (fields and 7)) throwMissingFieldException(fields, 7, descriptor)
        // Example: brand and operation_type present but email absent gives fields = 1 or 4 = 5; 5
        // and 7 is 5, not 7, so throwMissingFieldException reports the gap before any !! runs.
        // Only when all of 7 is set are the three !! guaranteed non-null.
        return OTPRequest(brand!!, email!!, operationType!!)
    }

    override fun serialize(encoder: Encoder, value: OTPRequest) {
        val descriptor = descriptor
        encoder.beginStructure(descriptor).apply {
            encodeStringElement(descriptor, 0, value.brand)
            encodeStringElement(descriptor, 1, value.email)
            encodeSerializableElement(descriptor, 2, OTPRequest.serializers[2] as KSerializer<OtpParams>, value.operationType)
            endStructure(descriptor)
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
