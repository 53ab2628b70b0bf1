/*
 * Hand-written kotlinx.serialization serializer for PodCastsNavKey, a structure with one optional,
 * nullable, polymorphic NavKey element. The descriptor and childSerializers describe that single
 * element. serialize and deserialize mirror each other: a null key is normally omitted on write,
 * and a missing element on read yields null. The file-level suppressions and opt-in are needed to
 * reach the internal GeneratedSerializer and PluginGeneratedSerialDescriptor types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.navigation4

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.UnknownFieldException

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable

import androidx.navigation3.runtime.NavKey

object PodCastsNavKeySerializer : GeneratedSerializer<PodCastsNavKey> {
    /**
     * The final argument 1 is the element count; it must stay equal to the number of addElement
     * calls and to the size of childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.eltevio.android.navigation.PodCasts", this, 1).apply {
            // Marking the element optional lets input without it decode; the constructor then
            // receives null.
            addElement("topLevelNavKey", isOptional = true)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Polymorphic NavKey needs each concrete key subclass registered in the serializers module
        // in use, or encoding and decoding fail for that subclass.
        return arrayOf<KSerializer<*>>(PolymorphicSerializer(NavKey::class).nullable)
    }

    override fun deserialize(decoder: Decoder): PodCastsNavKey {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var topLevelNavKey: NavKey? = null
        var seenElements = 0
        var index: Int
        // Reads element indices until decodeElementIndex returns -1, the end-of-structure marker;
        // an empty object exits at once with the key still null.
        while (true) {
            index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == -1) break
            when (index) {
                0 -> {
                    @Suppress("UNCHECKED_CAST")
                    val serializer = PolymorphicSerializer(NavKey::class)
                    // The previous value is passed in, so a repeated element simply replaces the
                    // earlier one.
                    topLevelNavKey = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, serializer, topLevelNavKey)
                    // Bit 0 records that the field was present in the input.
                    seenElements = seenElements or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return PodCastsNavKey(topLevelNavKey)
    }

    override fun serialize(encoder: Encoder, value: PodCastsNavKey) {
        val descriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        val topLevelNavKey = value.topLevelNavKey
        // With default settings a null key is skipped; formats configured to encode defaults write
        // an explicit null instead. Either form decodes back to a null key.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || topLevelNavKey != null) {
            @Suppress("UNCHECKED_CAST")
            val serializer = PolymorphicSerializer(NavKey::class)
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, serializer, topLevelNavKey)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
