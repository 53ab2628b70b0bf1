/*
 * Shows a LocalResource's drawable through Coil's AsyncImage, filling its parent and cropping to
 * fit. A placeholder painter is shown until the load completes. The composable holds no state of
 * its own.
 */
package app.resource

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.designsystem.theme.BeaconColors
import coil.compose.AsyncImage

@Composable
fun BimodalImageSource(
    source: LocalResource,
) {
    // The test tag lets UI tests find this image, and fillMaxSize leaves the size to the caller's
    // container.
    val modifier: Modifier = Modifier
        .fillMaxSize()
        .testTag("event-promo-image-content")

    // Previews show the bundled drawable; at runtime a plain dark color is the placeholder.
    val placeHolderResource: Painter = if (LocalInspectionMode.current) {
        painterResource(id = R.drawable.placeholder)
    } else {
        ColorPainter(BeaconColors.placeholderDark)
    }
    // A null content description marks the image as decorative for accessibility services.
    AsyncImage(
        model = source.resId,
        contentDescription = null,
        modifier = modifier,
        placeholder = placeHolderResource,
        contentScale = ContentScale.Crop,
    )
}
