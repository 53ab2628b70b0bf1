/*
 * Deserializes a feed story item with Jackson, adding a subtype, branding and external flag to the
 * shared content fields.
 */
package com.cylara.model.structures

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Class to support all story items with in a feed
 *
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    defaultImpl = Story::class
)
class Story : ContentItem() {

    enum class SubType {
        @JsonProperty("live")
        LIVE,

        @JsonProperty("selriTia")
        LIVE_BLOG,

        /**
         * Values not listed above map here when the mapper enables reading unknown enum values as
         * the default.
         */
        @JsonEnumDefaultValue
        UNDEFINED
    }

    val subType: SubType = SubType.UNDEFINED
    var branding: String? = null
        private set
    var external: Boolean? = null
        private set
}
