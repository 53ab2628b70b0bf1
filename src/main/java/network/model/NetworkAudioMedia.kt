package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlin.LazyThreadSafetyMode

/**
 * Holds the "Items" list, each element decoded by NetworkAudioItemDtoSerializer into a
 * StationItem.
 */
@Serializable(with = NetworkAudioMediaSerializer::class)
data class NetworkAudioMedia(
    val items: List<StationItem>? = null,
) {
    // Fields not marked as present in seen1 keep their default.
    constructor(seen1: Int, items: List<StationItem>?) : this(if ((seen1 and 0x1) == 0) null else items)

    /**
     * With PUBLICATION, concurrent first reads may build several serializers, but only one is
     * kept.
     */
    companion object {
        // Created on first use.
        val childSerializers: Array<Lazy<KSerializer<List<StationItem>>>> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(NetworkAudioItemDtoSerializer) },
        )
    }
}
