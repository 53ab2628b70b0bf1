/*
 * Serializes ListingRoute as a two-element structure: a required categoryName string and an
 * optional, nullable displayName. It implements kotlinx.serialization's internal
 * GeneratedSerializer with a PluginGeneratedSerialDescriptor, which is why the file suppresses
 * visibility checks and opts into the internal API. The descriptor built in init is shared by
 * deserialize and serialize. Element indexes 0 and 1 in both must match the order in which the
 * elements were added.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.nav

import com.eltevio.android.feature.listing.navigation.ListingRoute
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object ListingRouteSerializer : GeneratedSerializer<ListingRoute> {

    override val descriptor: SerialDescriptor

    init {
        // The 2 is the element count. Passing this lets the descriptor take its element
        // descriptors from childSerializers.
        val generated = PluginGeneratedSerialDescriptor("com.eltevio.android.feature.listing.navigation.ListingRoute", this, 2)
        generated.addElement("categoryName", false)
        // true marks displayName as optional, while categoryName above is required, so decoding
        // accepts input that lacks displayName.
        generated.addElement("displayName", true)
        descriptor = generated
    }

    /**
     * Array order follows the element indexes: index 0 is a plain String and index 1 a nullable
     * String.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val string = String.serializer()
        return arrayOf(string, string.nullable)
    }

    override fun deserialize(decoder: Decoder): ListingRoute {
        val input = decoder.beginStructure(descriptor)
        var reading = true
        // seen is a bitmask of decoded elements, with bit 1 for categoryName and bit 2 for
        // displayName; for example, input holding only categoryName leaves seen at 1.
        var seen = 0
        var categoryName: String? = null
        // displayName stays null when the input omits it.
        var displayName: String? = null
        while (reading) {
            // -1 is the decoder's end-of-structure marker; any index other than 0 or 1 is rejected
            // as an unknown field.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    categoryName = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    displayName = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), displayName)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Input without categoryName fails here, as the required field is missing.
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        // The !! cannot fail here, because bit 1 of seen proves categoryName was decoded.
        return ListingRoute(categoryName!!, displayName)
    }

    override fun serialize(encoder: Encoder, value: ListingRoute) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.categoryName)
        // displayName is written only when set, unless the format encodes defaults.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.displayName != null)
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.displayName)
        output.endStructure(descriptor)
    }

    /**
     * ListingRoute has no type parameters, so no serializers are supplied.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
