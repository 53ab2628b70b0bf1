package network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlin.LazyThreadSafetyMode

/**
 * Recursive type: each item may hold a list of further CategoryItemDto values.
 */
@Serializable(with = CategoryItemDtoSerializer::class)
data class CategoryItemDto(
    val children: List<CategoryItemDto>? = null,
) {
    // Fields not marked as present in seen1 keep their default.
    constructor(seen1: Int, children: List<CategoryItemDto>?) : this(if ((seen1 and 0x1) == 0) null else children)

    /**
     * With PUBLICATION, racing threads may each build the list serializer, but only the first
     * stored result is kept.
     */
    companion object {
        // Created on first use, since the element serializer refers back to this class.
        val childSerializers: Array<Lazy<KSerializer<List<CategoryItemDto>>>> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(CategoryItemDtoSerializer) },
        )
    }
}
