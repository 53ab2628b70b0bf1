package network.model

import kotlinx.serialization.Serializable

@Serializable(with = NetworkAudioPlayDtoSerializer::class)
data class NetworkAudioPlayDto(
    val playUrl: String? = null,
) {
    // Fields not marked as present in seen1 keep their default.
    constructor(seen1: Int, playUrl: String?) : this(if ((seen1 and 0x1) == 0) null else playUrl)

    override fun toString(): String = "PlayDto(playUrl=$playUrl)"
}
