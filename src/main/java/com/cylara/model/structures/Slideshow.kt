package com.cylara.model.structures

import com.cylara.R
import com.cylara.injection.AppModule
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, defaultImpl = Slideshow::class)
class Slideshow : ContentItem() {
    val images: List<Image>? = null

    class Image {
        val id: String? = null
        val url: String? = null
        val imageURL: ImageURL? = null
        val headline: String? = null
        val caption: String? = null
        val author: String? = null
        val copyright: String? = null
    }
}

/**
 * The item's image: the image URL, or the tease when the item has none (the 1x1 tease when asked
 * for the square one).
 */
fun ContentItem.getImageUrl(square: Boolean): String? =
    imageURL?.url ?: if (square) getTease1x1() ?: tease else tease

/**
 * What a screen reader says before the headline: the item's kind for videos and slideshows.
 */
fun ContentItem.getAccessibilityType(): String = when (this) {
    is Video -> AppModule.context.getString(R.string.accessibility_label_video) + " "
    is Slideshow -> AppModule.context.getString(R.string.accessibility_label_slideshow) + " "
    else -> ""
}

val ContentItem.accessibilityType: String
    @JvmName("accessibilityTypeOf") get() = getAccessibilityType()
