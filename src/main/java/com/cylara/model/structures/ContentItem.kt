/*
 * Describes a piece of content decoded from JSON, carrying headline, timing, display flags,
 * imagery, publisher and tracking data. Jackson picks a subclass from the "type" property, while
 * kotlinx.serialization uses its own annotations.
 */
package com.cylara.model.structures

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.NoClass
import com.cylara.model.deserializers.DateDeserializer
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Jackson reads the subtype name from the "type" property of each object, with NoClass as the
 * default implementation.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        defaultImpl = NoClass::class,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type")
/**
 * Maps each "type" name to a subclass: for example, "video" decodes as Video.
 */
@JsonSubTypes(
        JsonSubTypes.Type(value = Story::class, name = "article"),
        JsonSubTypes.Type(value = Video::class, name = "video"),
        JsonSubTypes.Type(value = Slideshow::class, name = "slideshow"),
        JsonSubTypes.Type(value = LiveVideo::class, name = "livevideo")
)
@Serializable
open class ContentItem {
    var id: String? = null
    var headline: String? = null
    /**
     * Only kotlinx.serialization uses DateDeserializer here.
     */
    @Serializable(with = DateDeserializer::class)
    var published: Date? = null
    val showEyebrow: Boolean? = null
    val showTimestamp: Boolean? = null
    val showRedLabel: Boolean? = null
    var tease: String? = null
    var imageURL: ImageURL? = null
    val alternateTeases: AlternateTeases? = null
    var summary: String? = null
    /**
     * Fixes the JSON key as "isLocal", because Jackson might otherwise derive "local" from the
     * is-prefixed getter.
     */
    @JsonProperty("isLocal")
    var isLocal: Boolean? = null
    @JsonProperty("isUpdated")
    var isUpdated: Boolean? = null
    var breaking: Boolean? = null
    var url: String? = null
    var label: String? = null
    var opinion: Boolean? = null
    var author: String? = null
    val publisher: Publisher? = null
    val tracking: Analytics? = null
    /**
     * Each nested item follows the same "type" subtype rules.
     */
    val relatedContent: List<ContentItem>? = null

    /**
     * Yields null when alternateTeases or its square tease is absent.
     */
    fun getTease1x1(): String? = alternateTeases?.aspect1x1cloudinary

    @Serializable
    class AlternateTeases {
        @JsonProperty("ASPECT_1X1_CLOUDINARY")
        val aspect1x1cloudinary: String? = null
    }

    @Serializable
    class Publisher {
        val text: String? = null
        val accessibilityLabel: String? = null
    }
}
