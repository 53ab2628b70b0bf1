/*
 * Serializes OssLicensesDetailsRoute as a structure with one required Int element named id.
 * Decoding reads element indices until the decoder signals the end, and records each field seen in
 * a bitmask. It then passes the mask and the value to the route's constructor. Encoding hands
 * field writing to the route's own write method, between beginStructure and endStructure.
 */
package osslicenses

import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesDetailsRoute

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object OssLicensesDetailsRouteSerializer : GeneratedSerializer<OssLicensesDetailsRoute> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.eltevio.android.feature.settings.section.osslicenses.OssLicensesDetailsRoute", this, 1).apply {
            // false marks the element as not optional.
            addElement("id", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer)

    override fun deserialize(decoder: Decoder): OssLicensesDetailsRoute {
        val composite = decoder.beginStructure(descriptor)
        var shouldContinue = true
        var id = 0
        var index = 0

        while (shouldContinue) {
            // -1 is the decoder's end-of-structure index; any index other than 0 is an unknown
            // field and aborts decoding.
            when (val next = composite.decodeElementIndex(descriptor)) {
                -1 -> shouldContinue = false
                0 -> {
                    id = composite.decodeIntElement(descriptor, 0)
                    // Bit 0 marks id as present; if the input lacks id, the mask stays 0 and id
                    // stays 0, and both are passed on as they are.
                    index = index or 0x00000001
                }

                else -> throw UnknownFieldException(next)
            }
        }

        composite.endStructure(descriptor)
        return OssLicensesDetailsRoute(index, id, null)
    }

    override fun serialize(
        encoder: Encoder,
        value: OssLicensesDetailsRoute,
    ) {
        val composite = encoder.beginStructure(descriptor)
        OssLicensesDetailsRoute.`write$Self$settings_release`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
