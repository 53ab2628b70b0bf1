/*
 * Video subtype carrying nullable live-stream fields, serializable by kotlinx.serialization and
 * Jackson; Jackson falls back to LiveVideo when no type name is given.
 */
package com.cylara.model.structures

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import kotlinx.serialization.Serializable

@Serializable
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, defaultImpl = LiveVideo::class)
class LiveVideo : Video() {
    var serviceKey: String? = null
    var autoplay: Boolean? = null
    /**
     * Pins the JSON key to "isAuth" instead of leaving it to Jackson's accessor naming.
     */
    @JsonProperty("isAuth")
    var isAuth: Boolean? = null
}
