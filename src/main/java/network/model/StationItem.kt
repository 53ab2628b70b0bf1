package network.model

import kotlinx.serialization.Serializable

/**
 * One element of NetworkAudioMedia's "Items"; only "Actions" is read.
 */
@Serializable(with = NetworkAudioItemDtoSerializer::class)
data class StationItem(
    val actions: NetworkAudioActionsDto? = null,
) {
    // Fields not marked as present in seen1 keep their default.
    constructor(seen1: Int, actions: NetworkAudioActionsDto?) : this(if ((seen1 and 0x1) == 0) null else actions)
}
