/*
 * Encodes and decodes ProfileData, whose single required element, result, holds the list of
 * profiles. It names no list serializer itself. Decoding, encoding and childSerializers all take
 * the serializer at index 0 of ProfileData.childSerializers, so the three stay in step. Decoding
 * fails if result is absent, and encoding always writes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
public object SearchProfileDataSerializer : GeneratedSerializer<ProfileData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.client.profile.model.SearchProfileResponse.ProfileData", this, 1).apply {
        addElement("result", false)
    }

    override fun deserialize(decoder: Decoder): ProfileData {
        // Parse data
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = ProfileData.childSerializers
        // Only bit 0x1 is used, and it marks result.
        var seen = 0
        var _profiles: List<Profile>? = null
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The unchecked cast relies on index 0 holding a serializer for
                    // List<Profile>.
                    _profiles = composite.decodeSerializableElement(descriptor, 0, childSerializers[0] as KSerializer<List<Profile>>, _profiles)
                    seen = seen or 0x1
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // An absent result leaves seen at 0 and throws here, so _profiles!! below only runs after
        // a list was decoded.
        if ((seen and 0x1) != 0x1) throwMissingFieldException(seen, 0x1, descriptor)
        // Construct entity
        return ProfileData(
            profiles = _profiles!!,
        )
    }

    override fun serialize(encoder: Encoder, value: ProfileData) {
        val compositeOutput = encoder.beginStructure(descriptor)
        val childSerializers = ProfileData.childSerializers

        // The list is written unconditionally, even when empty, because result has no default to
        // compare against.
        compositeOutput.encodeSerializableElement(descriptor, 0, childSerializers[0] as KSerializer<List<Profile>>, value.profiles)

        compositeOutput.endStructure(descriptor)
    }

    /**
     * Reuses the serializer that both methods above cast, so the descriptor's reported child
     * matches the one actually used.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ProfileData.childSerializers[0])

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
