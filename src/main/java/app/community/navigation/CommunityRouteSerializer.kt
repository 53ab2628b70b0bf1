/*
 * Serializes CommunityRoute as a structure of three required elements, with mode at index 0,
 * containerId at 1 and title at 2. The descriptor, childSerializers and the decode branches must
 * keep the same index order, or values land in the wrong field. Decoding reads elements in
 * whatever order the decoder yields them and records each one in a bit mask. The mask and the
 * possibly null values then go to CommunityRoute's serialization constructor. Encoding is handed
 * to CommunityRoute's own write$Self function.
 */
package app.community.navigation

import com.eltevio.android.feature.community.navigation.CommunityNavMode
import com.eltevio.android.feature.community.navigation.CommunityRoute
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object CommunityRouteSerializer :
    GeneratedSerializer<CommunityRoute> {
        /**
         * The serial name is the route's fully qualified class name. Passing false to addElement
         * marks each element as not optional, so each must be present when decoding.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                "com.eltevio.android.feature.community.navigation.CommunityRoute",
                this,
                3
            ).apply {
                addElement("mode", false)
                addElement("containerId", false)
                addElement("title", false)
            }

        /**
         * Slot 0 reuses CommunityRoute's own child serializer for the mode enum. Slots 1 and 2 are
         * plain string serializers.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf<KSerializer<*>>(
                CommunityRoute.`$childSerializers`[0].value,
                StringSerializer,
                StringSerializer
            )

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): CommunityRoute {
            val descriptor0 = descriptor
            val compositeDecoder = decoder.beginStructure(descriptor0)
            val childSerializers = CommunityRoute.`$childSerializers`
            // Bit mask of the elements read, checked by the serialization constructor
            var seenFields = 0
            var mode: CommunityNavMode? = null
            var containerId: String? = null
            var title: String? = null
            var reading = true
            // The loop stops only at DECODE_DONE, and any index other than 0 to 2 throws
            // UnknownFieldException. A repeated element simply overwrites the earlier value, with
            // mode decoded against its previous value.
            while (reading) {
                when (val decodeElementIndex =
                        compositeDecoder.decodeElementIndex(descriptor0)) {
                    CompositeDecoder.DECODE_DONE -> {
                        reading = false
                    }
                    0 -> {
                        mode = compositeDecoder.decodeSerializableElement(
                            descriptor = descriptor0,
                            index = 0,
                            deserializer = childSerializers[0].value as KSerializer<CommunityNavMode?>,
                            previousValue = mode,
                        )
                        // The bits are 1 for mode, 2 for containerId and 4 for title. For example,
                        // input with mode and title but no containerId gives a mask of 5 and a
                        // null containerId.
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        containerId = compositeDecoder.decodeStringElement(descriptor0, 1)
                        seenFields = seenFields or 2
                    }
                    2 -> {
                        title = compositeDecoder.decodeStringElement(descriptor0, 2)
                        seenFields = seenFields or 4
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            // The structure is closed before the object is built, so the decoder sees the whole
            // structure consumed even if construction then throws.
            compositeDecoder.endStructure(descriptor0)
            // The constructor receives the mask together with the three values, which are null for
            // any element that was absent.
            return CommunityRoute(seenFields, mode, containerId, title, null)
        }

        override fun serialize(encoder: Encoder, value: CommunityRoute) {
            val descriptor0 = descriptor
            val compositeEncoder = encoder.beginStructure(descriptor0)
            // Writing is delegated to CommunityRoute, which emits the elements against the same
            // descriptor that was opened here.
            CommunityRoute.`write$Self$community_release`(
                value,
                compositeEncoder,
                descriptor0
            )
            compositeEncoder.endStructure(descriptor0)
        }

        /**
         * CommunityRoute is not generic, so there are no type-parameter serializers.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
    }
