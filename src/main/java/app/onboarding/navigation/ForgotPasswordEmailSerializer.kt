/*
 * Serializes ForgotPasswordEmail as a structure with one required string element, email, using
 * internal kotlinx.serialization APIs that the file-level Suppress lets it reference. serialize
 * writes the element at index 0. deserialize reads element indices until DECODE_DONE, records each
 * one seen in a bit mask, and fails when email never arrived. The descriptor and childSerializers
 * must stay aligned: element 0 is named email and uses the String serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.onboarding.navigation

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ForgotPasswordEmailSerializer : GeneratedSerializer<ForgotPasswordEmail> {
    override fun serialize(encoder: Encoder, value: ForgotPasswordEmail) {
        val obj = value
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeStringElement(desc, 0, obj.email)
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): ForgotPasswordEmail {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // Bit 0 is set once email is read, so input carrying email ends with mask 1 and input
        // without it ends with 0.
        var binaryBitMask = 0
        var _email: String? = null
        var indexOfElement = -1

        var cont = true
        while (cont) {
            indexOfElement = input.decodeElementIndex(desc)
            when (indexOfElement) {
                DECODE_DONE -> {
                    cont = false
                }

                0 -> {
                    _email = input.decodeStringElement(desc, 0)
                    binaryBitMask = binaryBitMask or (1 shl 0)
                }

                else -> throw UnknownFieldException(indexOfElement)
            }
        }

        input.endStructure(desc)
        // Runs after endStructure. A mask of 0 throws a missing-field error, so the _email!! below
        // is reached only after email was decoded.
        if (binaryBitMask and 1 != 1) {
            throwMissingFieldException(binaryBitMask, 1, desc)
        }
        return ForgotPasswordEmail(_email!!)
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.eltevio.android.feature.onboarding.navigation.ForgotPasswordEmail",
        generatedSerializer = this,
        elementsCount = 1
    ).apply {
        // false marks email as required, consistent with the missing-field check in deserialize.
        addElement("email", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            String.serializer()
        )
    }
}
