/*
 * Draws a thumbnail image from a URL that fills a caller-sized box, then an optional overlay on
 * top of it, then optional content pinned to the bottom-start corner. The two wrappers reuse this
 * with a text label as the bottom content. They differ in how the overlay and the enabled flag are
 * set.
 */
package app.badge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.compose3.TextComposable
import designsystem.component.Image

@Composable
fun Thumbnail(
    thumbnailUrl: String,
    modifier: Modifier,
    enabled: Boolean = false,
    overlay: (@Composable () -> Unit)? = null,
    bottomContent: (@Composable () -> Unit)? = null
) {
    // Box stacks its children in declaration order, so the overlay draws over the image and the
    // bottom column draws over both.
    Box(modifier = modifier) {
        // The image fills the box, so its size comes entirely from the caller's modifier.
        Image(
            path = thumbnailUrl,
            modifier = Modifier.fillMaxSize(),
            enabled = enabled,
            contentDescription = null
        )

        overlay?.invoke()

        // When there is no bottom content, no Column is added at all, rather than an empty one.
        if (bottomContent != null) {
            Column(
                modifier = Modifier.align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = { bottomContent() }
            )
        }

    }
}

@Composable
fun ThumbnailVideoFlag(
    thumbnailUrl: String,
    text: String,
    modifier: Modifier = Modifier,
    emphasis: ButtonEmphasis = ButtonEmphasis.PRIMARY
) {
    // Always enabled and never given an overlay; the text is the only extra layer.
    Thumbnail(
        modifier = modifier,
        thumbnailUrl = thumbnailUrl,
        enabled = true,
        bottomContent = {
            TextComposable(text = text)
        }
    )
}

@Composable
fun ThumbnailVideoIconFlag(
    thumbnailUrl: String,
    text: String,
    modifier: Modifier,
    overlay: (@Composable () -> Unit)?,
    enabled: Boolean
) {
    // Overlay and enabled are passed through exactly as the caller supplies them.
    Thumbnail(
        modifier = modifier,
        thumbnailUrl = thumbnailUrl,
        overlay = overlay,
        enabled = enabled,
        bottomContent = {
            TextComposable(text = text)
        }
    )
}
