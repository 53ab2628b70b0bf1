/*
 * Converts OTPVerifyRequest to and from a four-element structure: brand, email, one_time_code and
 * operation_type. The last one is handled by the OtpParams serializer at
 * OTPVerifyRequest.serializers[3]. deserialize records each element it reads as a bit and refuses
 * to build the object unless all four bits are set. serialize writes every element in index order,
 * so its output always passes that check.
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
internal object OtpVerifyRequestSerializer : GeneratedSerializer<OTPVerifyRequest> {
    /**
     * Index i corresponds to bit 1 shl i in deserialize: one_time_code at 2 is 4, operation_type
     * at 3 is 8. serializers[3] must be non-null, which the companion ensures with
     * OtpParams.serializer().
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cnbc.bedrock.v4.client.authentication.model.otp.OTPVerifyRequest") {
        element("brand", String.serializer().descriptor, isOptional = false)
        element("email", String.serializer().descriptor, isOptional = false)
        element("one_time_code", String.serializer().descriptor, isOptional = false)
        element("operation_type", OTPVerifyRequest.serializers[3]!!.descriptor, isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            OTPVerifyRequest.serializers[3]!!,
        )

    override fun deserialize(decoder: Decoder): OTPVerifyRequest {
        val descriptor = descriptor
        var fields = 0
        var brand: String? = null
        var email: String? = null
        var oneTimeCode: String? = null
        var operationType: OtpParams? = null

        decoder.beginStructure(descriptor).run {
            val serializers = OTPVerifyRequest.serializers
            // Repeated string elements overwrite earlier ones; -1 ends the loop and any index
            // beyond 3 throws UnknownFieldException.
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
                    oneTimeCode = decodeStringElement(descriptor, 2)
                    fields = fields or 4
                }
                3 -> {
                    operationType = decodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<OtpParams>, operationType)
                    fields = fields or 8
                }
                -1 -> break
                else -> throw UnknownFieldException(index)
            }
            endStructure(descriptor)
        }
        // All four elements are required
        if (15 != (fields and 15)) throwMissingFieldException(fields, 15, descriptor)
        // Example: a body with brand, email and operation_type but no one_time_code sets fields to
        // 1+2+8 = 11; 11 and 15 is 11, so the check above throws before the !! run. At 15 every
        // local is non-null.
        return OTPVerifyRequest(brand!!, email!!, oneTimeCode!!, operationType!!)
    }

    override fun serialize(encoder: Encoder, value: OTPVerifyRequest) {
        val descriptor = descriptor
        encoder.beginStructure(descriptor).apply {
            encodeStringElement(descriptor, 0, value.brand)
            encodeStringElement(descriptor, 1, value.email)
            encodeStringElement(descriptor, 2, value.oneTimeCode)
            encodeSerializableElement(descriptor, 3, OTPVerifyRequest.serializers[3] as KSerializer<OtpParams>, value.operationType)
            endStructure(descriptor)
        }
    }

    /**
     * There are no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
