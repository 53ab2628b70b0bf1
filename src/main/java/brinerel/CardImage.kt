/*
 * Shows a local image in one of two layouts chosen by CardImageType. It is either a full-width
 * banner with a fixed aspect ratio, or an image filling its parent with a dark gradient laid over
 * it.
 */
package brinerel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import app.resource.BimodalImage
import app.resource.LocalResource

@Composable
fun CardImage(
    image: LocalResource,
    type: CardImageType,
) {
    // As an expression, the when must cover every CardImageType value.
    val modifier =
        when (type) {
            // The height follows from the width. For example, 356 px wide gives 356 / 1.78 = 200
            // px tall.
            CardImageType.CARD_IMAGE ->
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.78f)
            CardImageType.FULL_IMAGE -> Modifier.fillMaxSize()
        }
    // Box draws its children in order, so anything after the image is painted on top of it.
    Box(
        modifier =
            modifier
                .testTag("event-promo-image-container"),
        contentAlignment = Alignment.TopStart,
    ) {
        BimodalImage(image)
        if (type == CardImageType.FULL_IMAGE) {
            // By default the gradient spans the full height, going from transparent at the top to
            // 80% black at the bottom.
            val darkGradient =
                Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        Color.Black.copy(alpha = 0.8f),
                    ),
                )
            // The empty Spacer acts only as a full-size layer that carries the gradient.
            Spacer(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .testTag("event-promo-image-gradient")
                        .background(brush = darkGradient),
            )
        }
    }
}
