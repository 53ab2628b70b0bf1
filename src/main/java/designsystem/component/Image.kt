package designsystem.component

import app.R
import coil3.compose.AsyncImage
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import designsystem.icons.AppColors
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag

/**
 * Image component
 *
 * Wrapper around Coil's AsyncImage with app-specific defaults
 *
 * @param imageUrl URL of the image to load
 * @param contentDescription Accessibility description
 * @param modifier Modifier for the image
 * @param scale How to scale the image (default: Crop)
 * @param alignment Alignment of the image (default: Center)
 * @param backgroundColor Background color behind the image
 * @param altPlaceholder Use the alternate drawable as the preview placeholder
 */
@Composable
fun Image(
    imageUrl: String,
    contentDescription: String?,
    modifier: Modifier,
    scale: ContentScale = ContentScale.Crop,
    alignment: Alignment = Alignment.Center,
    backgroundColor: Color = AppColors.muted,
    altPlaceholder: Boolean = false
) {
    val context = LocalContext.current
    // This painter is passed only as error, so it shows only when the load fails. In preview,
    // altPlaceholder picks which local drawable is used.
    val placeholder = if (LocalInspectionMode.current) {
        // In preview mode, show a local drawable instead of the loaded image
        rememberAsyncImagePainter(
            model = if (altPlaceholder) R.drawable.repeatable_pattern_bg_placeholder else R.drawable.repeatable_pattern_placeholder,
            contentScale = scale
        )
    } else {
        // Outside preview, a failed load draws no image, so only backgroundColor shows.
        rememberAsyncImagePainter(model = null, contentScale = ContentScale.Fit)
    }
    // The tag includes the URL, so two images with the same URL share one tag. The background
    // follows the caller's modifier.
    AsyncImage(
        model = ImageRequest.Builder(context).apply {
            data(imageUrl)

            // Fades the loaded image in over 200 ms.
            crossfade(200)
        }.build(),
        contentDescription = contentDescription,
        contentScale = scale,
        alignment = alignment,
        modifier = modifier
            .then(Modifier.background(backgroundColor))
            .testTag("img_${imageUrl}"),
        error = placeholder
    )
}
