package app.nav

import com.google.android.gms.internal.measurement.D1_2
import com.eltevio.android.feature.listing.navigation.ListingRoute
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for ListingRoute. categoryName is required and displayName is optional.
 */
object ListingRouteSerializer : GeneratedSerializer<ListingRoute> {

    override val descriptor: SerialDescriptor

    init {
        // The order of addElement calls fixes the element indices 0 and 1 that deserialize matches
        // on, so reordering them changes how input is read.
        val generated = PluginGeneratedSerialDescriptor("com.eltevio.android.feature.listing.navigation.ListingRoute", this, 2)
        generated.addElement("categoryName", false)
        // true marks displayName as optional, so input without it still decodes.
        generated.addElement("displayName", true)
        descriptor = generated
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val string = String.serializer()
        // Entries must follow element order, with categoryName at index 0 and displayName at index
        // 1.
        return arrayOf(string, D1_2.n(string))
    }

    override fun deserialize(decoder: Decoder): ListingRoute {
        val input = decoder.beginStructure(descriptor)
        var reading = true
        // Bit 1 is set when categoryName is read and bit 2 when displayName is read. For example,
        // input with only categoryName leaves seen = 1.
        var seen = 0
        var categoryName: String? = null
        var displayName: String? = null
        while (reading) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    categoryName = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // The current displayName is passed as the previous value, and a null in the
                    // input decodes to null.
                    displayName = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), displayName)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // categoryName is still null here if the input lacked it, and seen records which fields
        // were actually read.
        return ListingRoute(seen, categoryName, displayName, null)
    }

    override fun serialize(encoder: Encoder, value: ListingRoute) {
        val output = encoder.beginStructure(descriptor)
        // Fields are written by ListingRoute's own write method between beginStructure and
        // endStructure.
        ListingRoute.`write$Self$listing_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
