/*
 * Turns a content item into the eyebrow data that EyebrowView draws: icon, icon color, text, text
 * style and accessibility text. Callers configure a Builder and call build, which picks a provider
 * by the item's runtime type. Each provider fills the shared public fields once, in its init
 * blocks, and nothing in this file recomputes them afterwards. Video and slideshow providers
 * extend MediaEyebrowProvider, whose init runs first and sets icon color and text style from the
 * builder's style; the subclass init then sets the icon, text and description.
 */
package com.cylara.views

import androidx.core.content.ContextCompat
import com.cylara.R
import com.cylara.adapters.component.TextStyle
import com.cylara.adapters.component.getFormattedDuration
import com.cylara.injection.AppModule
import com.cylara.model.structures.ContentItem
import com.cylara.model.structures.Slideshow
import com.cylara.model.structures.Story
import com.cylara.model.structures.Video
import java.util.Locale

/**
 * Fields start as no icon, no icon color, empty text and description, and a default TextStyle. A
 * provider overwrites only what it needs, so a story keeps iconResource null and the view hides
 * its icon.
 */
abstract class EyebrowDataProvider(private val item: ContentItem, private val builder: Builder) {
    var iconResource: Int? = null
    var iconColorResource: Int? = null
    var eyebrowText: String = ""
    var contentDescription: String = ""

    var textStyle: TextStyle = TextStyle()

    data class Builder(private val item: ContentItem) {
        var textBackgroundOverride: Boolean? = null
        var eyebrowStyle: MediaEyebrowStyle = MediaEyebrowStyle.DEFAULT

        // Any item that is not a Video, Slideshow or Story throws IllegalArgumentException. The
        // builder's fields are read while the provider is constructed, so they must be set before
        // build is called.
        fun build() = when (item) {
            is Video -> VideoEyebrowDataProvider(item, this)
            is Slideshow -> SlideshowEyebrowDataProvider(item, this)
            is Story -> StoryEyebrowDataProvider(item, this)
            else -> throw IllegalArgumentException("Unknown ContentItem type")
        }
    }

    private class StoryEyebrowDataProvider(
        item: Story, builder: Builder
    ) : EyebrowDataProvider(item, builder) {

        init {
            // A null label gives an empty string, which makes the view hide the text. Uppercasing
            // uses Locale.US, so the result does not depend on the device locale.
            eyebrowText = item.label?.uppercase(Locale.US).orEmpty()

            textStyle = TextStyle().apply {
                // Only the foreground color is set. Background, typeface and size stay null, so
                // the view falls back to a white background and leaves typeface and size
                // unchanged.
                color = if (item.shouldBeHighlighted()) {
                    R.color.eyebrow_text_fg_highlighted
                } else {
                    R.color.eyebrow_text_fg
                }
            }
        }
    }

    abstract class MediaEyebrowProvider(
        item: ContentItem, builder: Builder
    ) : EyebrowDataProvider(item, builder) {
        /**
         * Runs before the subclass init, so the icon color and text style are set from the builder
         * before the icon and text are filled in.
         */
        init {
            iconColorResource = resolveIconColor(builder.eyebrowStyle)
            textStyle = resolveTextStyle(builder.eyebrowStyle, builder.textBackgroundOverride)
        }

        /**
         * Returns an already resolved color int, not a resource id. RED and HIGHLIGHT share the
         * highlighted icon background.
         */
        private fun resolveIconColor(eyebrowStyle: MediaEyebrowStyle): Int {
            val iconRes = when (eyebrowStyle) {
                MediaEyebrowStyle.RED, MediaEyebrowStyle.HIGHLIGHT -> R.color.eyebrow_icon_bg_highlighted
                MediaEyebrowStyle.DEFAULT -> R.color.eyebrow_icon_bg
            }
            return ContextCompat.getColor(AppModule.context, iconRes)
        }

        /**
         * Returns color resource ids, which the view resolves later. RED gives white text on the
         * highlighted background and ignores the override. HIGHLIGHT gives tomato text, and
         * DEFAULT gives the normal text color.
         */
        private fun resolveTextStyle(eyebrowStyle: MediaEyebrowStyle, overrideBackground: Boolean?): TextStyle {
            return TextStyle().apply {
                when (eyebrowStyle) {
                    MediaEyebrowStyle.RED -> {
                        color = android.R.color.white
                        backgroundColor = R.color.eyebrow_text_bg_highlighted
                    }
                    else -> {
                        color = when (eyebrowStyle) {
                            MediaEyebrowStyle.HIGHLIGHT -> R.color.tomato
                            else -> R.color.eyebrow_text_fg
                        }

                        // Only an explicit true switches to the no-image background; both false
                        // and null give white.
                        backgroundColor = when (overrideBackground) {
                            true -> R.color.eyebrow_text_bg_no_image
                            else -> android.R.color.white
                        }
                    }
                }
            }
        }
    }

    private class VideoEyebrowDataProvider(
        item: Video, builder: Builder
    ) : MediaEyebrowProvider(item, builder) {
        init {
            iconResource = R.drawable.video_thumb_play
            // The formatted duration becomes the visible text and is also passed to
            // getDurationDescription, so the spoken form depends on the shape of that formatter's
            // output.
            eyebrowText = getFormattedDuration(item.duration)
            contentDescription = "${AppModule.context.getString(R.string.accessibility_label_video)} ${getDurationDescription(eyebrowText)}"
        }

        /**
         * Turns a clock-style duration into words for screen readers. Input must look like M:SS or
         * H:MM:SS, with one or two digits per field. Anything else, such as an empty string, is
         * returned unchanged. For example, "2:03:01" reads as 2 hours 3 minutes 1 second.
         */
        private fun getDurationDescription(input: String): String {
            return if (input.matches("(([0-9]{0,2}):)?([0-9]{1,2}):([0-9]{1,2})".toRegex())) {
                var lastColon = input.lastIndexOf(":")
                val firstColon = input.indexOf(":")
                // Equal first and last colon positions mean there is exactly one colon and no
                // hours field. Minutes run from index 0 up to the colon, and seconds follow it;
                // "1:05" gives 1 minute 5 seconds.
                if (lastColon == firstColon) {
                    lastColon = firstColon
                    // then the hours pos should be -1
                    val hPos = -1

                    val h = if (hPos != -1) {
                        input.substring(0, hPos).toInt()
                    }
                    else {
                        null
                    }
                    val date = input.substring(if (hPos != -1) {
                        hPos + 1
                    }
                    else {
                        0
                    }, lastColon).toInt()
                    // toInt drops leading zeros, so "05" becomes 5. A value of exactly 1 picks the
                    // singular unit.
                    val time = input.substring(lastColon + 1, input.length).toInt()
                    return "${if (h != null) {
                        "$h ${if (h == 1) {
                            "hour"
                        }
                        else {
                            "hours"
                        }} "
                    }
                    else {
                        ""
                    }} $date ${if (date == 1) {
                        "minute"
                    }
                    else {
                        "minutes"
                    }} $time ${if (time == 1) {
                        "second"
                    }
                    else {
                        "seconds"
                    }}"
                }
                else {
                    // the part before the first ':' holds the hours
                    val hPos = input.indexOf(":")

                    // With two colons, hours come before the first colon, minutes sit between the
                    // colons and seconds follow the last one. For example, "1:02:03" gives 1 hour,
                    // 2 minutes, 3 seconds.
                    val h = if (hPos != -1) {
                        input.substring(0, hPos).toInt()
                    }
                    else {
                        null
                    }
                    val date = input.substring(if (hPos != -1) {
                        hPos + 1
                    }
                    else {
                        0
                    }, lastColon).toInt()
                    val time = input.substring(lastColon + 1, input.length).toInt()
                    return "${if (h != null) {
                        "$h ${if (h == 1) {
                            "hour"
                        }
                        else {
                            "hours"
                        }} "
                    }
                    else {
                        ""
                    }} $date ${if (date == 1) {
                        "minute"
                    }
                    else {
                        "minutes"
                    }} $time ${if (time == 1) {
                        "second"
                    }
                    else {
                        "seconds"
                    }}"
                }
            } else {
                // Input that does not match passes through, so the description repeats the raw
                // eyebrow text.
                input
            }
        }
    }

    private class SlideshowEyebrowDataProvider(
        item: Slideshow, builder: Builder
    ) : MediaEyebrowProvider(item, builder) {
        init {
            iconResource = R.drawable.gallery
            // A null or empty image list gives no text, so only the icon shows; 12 images give "12
            // PHOTOS".
            eyebrowText = (item.images?.size ?: 0).let { if (it > 0) "$it PHOTOS" else "" }
            contentDescription = "${AppModule.context.getString(R.string.accessibility_label_slideshow)} $eyebrowText"
        }
    }

    enum class MediaEyebrowStyle {
        DEFAULT, HIGHLIGHT, RED
    }
}

/**
 * Returns null for stories, so no eyebrow is built for them. Live videos get the RED style and
 * other media keep DEFAULT. Items of any other type reach build and throw.
 */
fun getEyebrowDataProvider(
    item: ContentItem,
    textBackgroundOverride: Boolean? = null
): EyebrowDataProvider? {
    return when (item) {
        is Story -> null
        else -> EyebrowDataProvider.Builder(item).apply {
            if ((item as? Video)?.isLive == true) {
                eyebrowStyle = EyebrowDataProvider.MediaEyebrowStyle.RED
            }

            this.textBackgroundOverride = textBackgroundOverride
        }.build()
    }
}

/**
 * The order of the branches settles conflicts. Opinion wins even when showRedLabel is set. A
 * breaking item gets HIGHLIGHT only when showRedLabel is not true; otherwise it falls to RED. Null
 * flags count as false.
 */
fun ContentItem.labelStyle(): LabelStyle {
    return when {
        // Opinion takes priority over everything
        (opinion == true) -> LabelStyle.HIGHLIGHT
        // Breaking next
        shouldBeHighlighted() && this.showRedLabel != true -> LabelStyle.HIGHLIGHT
        // Anything that says to show the red label
        (this.showRedLabel == true) -> LabelStyle.RED
        else -> LabelStyle.DEFAULT
    }
}

/**
 * A null opinion or breaking flag counts as false.
 */
fun ContentItem.shouldBeHighlighted(): Boolean =
    opinion == true || breaking == true
