package network.model

import kotlinx.serialization.Serializable

/**
 * Coded by ActionsDtoSerializer, whose single key is "Play".
 */
@Serializable(with = ActionsDtoSerializer::class)
data class ActionsDto(
    val play: PlayDto? = null,
) {
    // Fields not marked as present in seen1 keep their default.
    constructor(seen1: Int, play: PlayDto?) : this(if ((seen1 and 0x1) == 0) null else play)
}
