/*
 * Converts SignIn to and from kotlinx.serialization structures by implementing GeneratedSerializer
 * by hand. The descriptor defines the element, deserialize walks the decoder's element indices
 * until DECODE_DONE and records the elements it sees in a bitmask before building the object, and
 * serialize writes the email as the only element. The suppression lets the file reach internal
 * serialization classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.onboarding.navigation

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Hand-written serializer for SignIn with one required string element, email, at index 0.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SignInSerializer : GeneratedSerializer<SignIn> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.eltevio.android.feature.onboarding.navigation.SignIn", this, 1).apply {
            addElement("email", false)
        }

    /**
     * One serializer per element, in index order, matching the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): SignIn {
        val composite = decoder.beginStructure(descriptor)
        var email: String? = null
        // Bit 0 of this mask records that the email element has been read.
        var index = 0
        loop@ while (true) {
            // Decoders may report elements in any order, or more than once, and a repeated email
            // overwrites the earlier value.
            when (val decodeElementIndex = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }

                0 -> {
                    index = index or 0x00000001
                    email = composite.decodeStringElement(descriptor, 0)
                }

                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        composite.endStructure(descriptor)
        // The email element is required.
        if ((index and 0x00000001) == 0) {
            // Example: input with no email element ends the loop with a mask of 0, so this throws
            // before any object is built.
            throw MissingFieldException("email", descriptor.serialName)
        }
        // The mask check ensures email was assigned, so the non-null assertion cannot fail here.
        return SignIn(email!!)
    }

    override fun serialize(encoder: Encoder, value: SignIn) {
        val composite = encoder.beginStructure(descriptor)
        // Email is always written, since the descriptor marks it as required.
        composite.encodeStringElement(descriptor, 0, value.email)
        composite.endStructure(descriptor)
    }

    /**
     * SignIn has no type parameters, so this returns an empty array.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
