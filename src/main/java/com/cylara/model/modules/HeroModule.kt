/*
 * Hero layout entry holding one content item and a display subtype.
 */
package com.cylara.model.modules

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.cylara.model.structures.ContentItem

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        defaultImpl = HeroModule::class
)
class HeroModule : Module() {
    /**
     * Subtypes are matched by their JSON strings, such as "2x1above". UNDEFINED replaces an
     * unrecognized string only if the mapper enables READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE.
     */
    enum class SubType {
        @JsonProperty("1x1") SQUARE_1X1,
        @JsonProperty("2x1above") ABOVE_2X1,
        @JsonProperty("2x1below") BELOW_2X1,
        @JsonProperty("noimage") NO_IMAGE,
        @JsonEnumDefaultValue UNDEFINED
    }

    val id: String? = null
    val item: ContentItem? = null
    /**
     * This stays UNDEFINED when the JSON has no subType key.
     */
    val subType: SubType = SubType.UNDEFINED
}
