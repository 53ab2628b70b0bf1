package network.model

import kotlinx.serialization.Serializable

/**
 * Actions of an audio item; "Play" carries a NetworkAudioPlayDto.
 */
@Serializable(with = NetworkAudioActionsDtoSerializer::class)
data class NetworkAudioActionsDto(
    val play: NetworkAudioPlayDto? = null,
) {
    // Fields not marked as present in seen1 keep their default.
    constructor(seen1: Int, play: NetworkAudioPlayDto?) : this(if ((seen1 and 0x1) == 0) null else play)

    /**
     * Prints the short name ActionsDto rather than the class name.
     */
    override fun toString(): String = "ActionsDto(play=$play)"
}
