/*
 * Models a response whose only property, items, is an optional list of StationItemDto that
 * defaults to null, read from the Items key and handled by NetworkTuneInStationsSerializer.
 */
package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = NetworkTuneInStationsSerializer::class)
data class NetworkTuneInStations(
    @SerialName("Items") val items: List<StationItemDto>? = null,
) {
    companion object {
        // Element serializer of "Items", created on first use.
        val serializers: Array<Lazy<KSerializer<List<StationItemDto>>>> = arrayOf(lazy { ListSerializer(StationItemDtoSerializer) })
    }
}
