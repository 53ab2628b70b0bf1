/*
 * Converts VideoPlaylistRoute to and from a five-element structure. childSerializers gives one
 * serializer per element index, in the order the descriptor adds them. deserialize reads elements
 * in whatever order the decoder yields them and records each one seen in a bit mask before
 * building the route. serialize hands field writing to the route's own writer.
 */
package app.videoplaylist

import com.eltevio.android.feature.videoplaylist.VideoPlaylistRoute
import com.eltevio.android.feature.videoplaylist.VideoPlaylistSource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for [VideoPlaylistRoute].
 *
 * `playListId` and `selectedVideoId` are required; `showId`, `source` and `categoryName` are optional.
 */
object VideoPlaylistRouteSerializer : GeneratedSerializer<VideoPlaylistRoute> {

    /**
     * Element order fixes the indices used by childSerializers and by the branches in deserialize,
     * so reordering these calls would misroute values.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.eltevio.android.feature.videoplaylist.VideoPlaylistRoute",
            VideoPlaylistRouteSerializer,
            5,
        ).apply {
            addElement("playListId", isOptional = false)
            addElement("selectedVideoId", isOptional = false)
            // Optional elements may be absent from the input and then stay null in deserialize.
            addElement("showId", isOptional = true)
            addElement("source", isOptional = true)
            addElement("categoryName", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Slot 3 of the route's own child serializer table supplies the source serializer.
        val enumChild = VideoPlaylistRoute.`$childSerializers`
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            enumChild[3].value,
            String.serializer().nullable,
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun deserialize(decoder: Decoder): VideoPlaylistRoute {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)
        val enumChild = VideoPlaylistRoute.`$childSerializers`
        var playListId: String? = null
        var selectedVideoId: String? = null
        var showId: String? = null
        var source: VideoPlaylistSource? = null
        var categoryName: String? = null
        // Bit n is set when element n is read. For example, only playListId and selectedVideoId
        // give 1 or 2 = 3, and adding source gives 11.
        var bitMask = 0
        var done = false
        // The loop ends only on DECODE_DONE, and any index above 4 throws.
        while (!done) {
            when (val i = dec.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> done = true
               0 -> {
                   playListId = dec.decodeStringElement(desc, 0)
                    bitMask = bitMask or 1
                }
               1 -> {
                   selectedVideoId = dec.decodeStringElement(desc, 1)
                    bitMask = bitMask or 2
                }
               2 -> {
                   // Nullable decoding accepts an explicit null for showId, while source uses the
                   // non-nullable call.
                   showId = dec.decodeNullableSerializableElement(desc, 2, String.serializer(), showId)
                    bitMask = bitMask or 4
                }
               3 -> {
                   source = dec.decodeSerializableElement(desc, 3, enumChild[3].value as KSerializer<VideoPlaylistSource>, source)
                    bitMask = bitMask or 8
                }
               4 -> {
                   categoryName = dec.decodeNullableSerializableElement(desc, 4, String.serializer(), categoryName)
                    bitMask = bitMask or 16
                }
                else -> throw UnknownFieldException(i)
            }
        }
        dec.endStructure(desc)
        // Elements that were never read are passed as null along with the mask.
        return VideoPlaylistRoute(
            bitMask,
            playListId,
            selectedVideoId,
            showId,
            source,
            categoryName,
            null,
        )
    }

    override fun serialize(encoder: Encoder, value: VideoPlaylistRoute) {
        val desc = descriptor
        val enc = encoder.beginStructure(desc)
        // The route writes its own fields into enc against this same descriptor.
        VideoPlaylistRoute.`write$Self$videoplaylist_release`(value, enc, desc)
        enc.endStructure(desc)
    }
}
