/*
 * Converts AppAccessFeature to and from any kotlinx.serialization format as a two-element
 * structure named app_access and features, each a set of strings. Both elements are marked
 * optional in the descriptor, so decoding fills an absent one with an empty set, and encoding
 * drops an empty one unless the encoder asks for defaults. The element serializers come from the
 * companion array on AppAccessFeature, and their positions must match descriptor indices 0 and 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR", "EXPOSED_PROPERTY_TYPE")
package app.session2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AppAccessFeatureSerializer : GeneratedSerializer<AppAccessFeature> {
    /**
     * The element names here are the wire keys. Index 0 is app_access and index 1 is features, and
     * every other method relies on that order.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.cnbc.bedrock.v4.session.AppAccessFeature", this, 2).apply {
        addElement("app_access", true)
        addElement("features", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializerArray: Array<KSerializer<*>> = AppAccessFeature.serializers

        // A fresh array is returned, so callers never hold the shared companion array itself.
        return arrayOf(
            serializerArray[0],
            serializerArray[1]
        )
    }

    override fun deserialize(decoder: Decoder): AppAccessFeature {
        val serializerArray: Array<KSerializer<*>> = AppAccessFeature.serializers
        val compositeDecoder = decoder.beginStructure(descriptor)

        var appAccessSet: Set<String>? = null
        var featureSet: Set<String>? = null
        var unfinishedField = true

        // Elements may arrive in any order or not at all. The loop stops when the decoder returns
        // -1, the library's done marker.
        while (unfinishedField) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> unfinishedField = false
                // The current value is passed as the previous value, which the decoder may build
                // on if the key appears again.
                0 -> appAccessSet = compositeDecoder.decodeSerializableElement(descriptor, decodeElementIndex, serializerArray[0], appAccessSet) as Set<String>
                1 -> featureSet = compositeDecoder.decodeSerializableElement(descriptor, decodeElementIndex, serializerArray[1], featureSet) as Set<String>
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }

        compositeDecoder.endStructure(descriptor)

        return AppAccessFeature(
            appAccessSet = appAccessSet ?: emptySet(),
            featureSet = featureSet ?: emptySet()
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: AppAccessFeature) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        val serializerArray: Array<KSerializer<*>> = AppAccessFeature.serializers

        // Example: an empty appAccessSet is skipped here, so the output carries only the features
        // key, and decoding restores the empty set.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.appAccessSet != emptySet<String>()) {
            compositeEncoder.encodeSerializableElement(descriptor, 0, serializerArray[0] as KSerializer<Set<String>>, value.appAccessSet)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.featureSet != emptySet<String>()) {
            compositeEncoder.encodeSerializableElement(descriptor, 1, serializerArray[1] as KSerializer<Set<String>>, value.featureSet)
        }

        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
