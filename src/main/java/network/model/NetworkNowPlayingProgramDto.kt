/*
 * Holds an optional image string and title string, decoded and encoded by
 * NetworkNowPlayingProgramDtoSerializer, with a seen1 constructor for that path.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable(with = NetworkNowPlayingProgramDtoSerializer::class)
data class NetworkNowPlayingProgramDto(
    val image: String? = null,
    val title: String? = null,
) {
    // Fields not marked as present in seen1 keep their default.
    constructor(seen1: Int, image: String?, title: String?) : this(
        if ((seen1 and 0x1) == 0) null else image,
        if ((seen1 and 0x2) == 0) null else title,
    )

    /**
     * Prints the shorter label ProgramDto, not the class name, so log text differs from the type
     * name.
     */
    override fun toString(): String = "ProgramDto(image=$image, title=$title)"
}
