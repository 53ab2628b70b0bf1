/*
 * Converts DesignComponentRoute to and from any kotlinx.serialization format as a two-element
 * structure: title as a string at index 0, and componentType at index 1 through the ComponentType
 * serializer. The descriptor fixes those names and indices, and serialize, deserialize and
 * childSerializers all rely on that same order. Decoding accepts the elements in any order and
 * records in a bit mask which ones were seen. It fails if either element is absent.
 */
package app.minotro

import com.eltevio.android.feature.settings.section.minotro.DesignComponentRoute
import com.eltevio.android.feature.settings.section.minotro.model.ComponentType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class)
object DesignComponentRouteSerializer : GeneratedSerializer<DesignComponentRoute> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.eltevio.android.feature.settings.section.minotro.DesignComponentRoute", this, 2).apply {
        addElement("title", false)
        addElement("componentType", false)
    }

    /**
     * Resolved lazily on first use, then reused for encoding, decoding and childSerializers.
     */
    private val componentTypeSerializer: KSerializer<ComponentType> by lazy { serializer<ComponentType>() }

    override fun serialize(encoder: Encoder, value: DesignComponentRoute) {
        val serialDesc = descriptor
        val compositeEncoder = encoder.beginStructure(serialDesc)
        compositeEncoder.encodeStringElement(serialDesc, 0, value.title)
        compositeEncoder.encodeSerializableElement(serialDesc, 1, componentTypeSerializer, value.componentType)
        compositeEncoder.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): DesignComponentRoute {
        val serialDesc = descriptor
        val compositeDecoder = decoder.beginStructure(serialDesc)
        var readNext = true
        // Bit 1 marks title as seen and bit 2 marks componentType. Reading only title leaves the
        // mask at 1, so the check below fails.
        var seenMask = 0
        var title: String? = null
        var componentType: ComponentType? = null
        while (readNext) {
            val index = compositeDecoder.decodeElementIndex(serialDesc)
            if (index == CompositeDecoder.DECODE_DONE) {
                readNext = false
            } else if (index == 0) {
                title = compositeDecoder.decodeStringElement(serialDesc, 0)
                seenMask = seenMask or 1
            } else {
                if (index != 1) {
                    // Any index other than 0, 1 or DECODE_DONE is rejected rather than skipped.
                    throw UnknownFieldException(index)
                }
                // Passes the value decoded so far as the previous value; it is null the first time
                // this element is seen.
                componentType = compositeDecoder.decodeSerializableElement(serialDesc, 1, componentTypeSerializer, componentType)
                seenMask = seenMask or 2
            }
        }
        compositeDecoder.endStructure(serialDesc)
        // Both elements are required.
        if ((seenMask and 3) != 3) {
            throwMissingFieldException(seenMask, 3, serialDesc)
        }
        // The non-null assertions hold because the mask check above has confirmed that both
        // elements were decoded.
        return DesignComponentRoute(title!!, componentType!!)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), componentTypeSerializer)
    }
}
