/*
 * Shows a CoreImage's url as a start-aligned image in a full-width box, optionally capped to the
 * model's width in dp.
 */
package ui.component.coreimage

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.home.model.CoreImage
import designsystem.component.Image

@Composable
fun CoreImageComponent(
    coreImage: CoreImage,
    modifier: Modifier,
) {
    val width = coreImage.width
    // A positive width caps the image; otherwise it is unconstrained
    val imageModifier = if (width != null && width > 0)
        // For example, a width of 300 lets the image grow to at most 300.dp while staying narrower
        // on small screens.
        Modifier.widthIn(max = width.dp)
    else
        Modifier
    // The box fills the width, so a capped image rests at the start edge.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        // Fit scaling with wrapped height lets the height follow the image inside the width bound.
        Image(
            coreImage.url,
            contentDescription = null,
            modifier = imageModifier.wrapContentHeight(),
            scale = ContentScale.Fit,
            backgroundColor = Color.Transparent,
        )
    }
}
