/*
 * Renders the now-playing overlay for a live stream. A full-size box painted with a horizontal
 * darkening gradient holds a left-aligned column with the program image, a fixed uppercase label,
 * the program title and the station name. The image, title and station are each emitted only when
 * their source value is non-null, so the spacedBy gap appears only between the elements actually
 * present. The default spacing and image size come from dimension resources resolved during
 * composition, and callers override them by passing explicit Dp values.
 */
package com.cylara.composables.listentab.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cylara.R
import com.cylara.composables.listentab.ui.models.Program
import com.cylara.composables.listentab.ui.models.Stream
import com.cylara.composables.listentab.ui.models.StreamState
import com.cylara.ui.theme.foundersGroteskMono
import com.skydoves.landscapist.glide.GlideImage

/**
 * Shows Live Stream metadata including program image, title and station.
 *
 * @param[modifier] stream metadata overlay modifier.
 * @param[verticalContentSpacedBy] space for elements Arrangement.
 * @param[showImageSize] width and height size for program image.
 */
@Composable
fun CurrentProgram(
    stream: Stream,
    modifier: Modifier = Modifier,
    verticalContentSpacedBy: Dp = dimensionResource(
        id = R.dimen.stream_metadata_vertical_spacing
    ),
    showImageSize: Dp = dimensionResource(id = R.dimen.show_image_size),
) {

    // Gradient stops run from fully transparent black at the start edge (0f) to black at 28%
    // opacity at the end edge (1f). The array is spread into horizontalGradient as varargs.
    val gradientColorStops = arrayOf(
        0f to Color.Black.copy(alpha = 0f),
        1f to Color.Black.copy(alpha = 0.28f)
    )
    
    // The caller's modifier is chained after fillMaxSize and the background. Anything it adds,
    // such as padding, therefore insets the content while the gradient still covers the whole box.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.horizontalGradient(colorStops = *gradientColorStops),
                shape = RectangleShape
            )
            .then(modifier),
    ) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(verticalContentSpacedBy)
        ) {

            // The image is shown only when a program exists. requiredSize pins it to showImageSize
            // whatever constraints the column passes down, and its corners are clipped to a 6 dp
            // radius.
            stream.program?.let { program ->
                GlideImage(
                    imageModel =  { stream.program?.tease ?: "" },
                    previewPlaceholder = R.drawable.show_image,
                    modifier = Modifier
                        .requiredSize(showImageSize)
                        .clip(RoundedCornerShape(6.dp))
                        .size(56.dp)
                )
            }

            // One shared base style keeps the label, title and station consistent. Each Text below
            // either uses it directly or copies it with a few overrides.
            val baseSectionHeadingStyle = sectionHeadingStyle(
                alpha = .6f,
                textSize = 12.sp,
                color = Color.White
            )

            // The label comes from a string resource, is uppercased at display time and uses the
            // monospaced font family, unlike the title and station.
            Text(
                text = stringResource(id = R.string.stream_now_playing).uppercase(),
                style = baseSectionHeadingStyle.copy(
                    fontFamily = foundersGroteskMono
                ),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
            
            stream.program?.title?.let {
                // The title is forced to full opacity by copying the base color with alpha 1.0 and
                // is uppercased. It is cut to at most two lines with an ellipsis, so a long title
                // cannot grow the overlay past two lines of 12 sp height.
                Text(
                    text = it.uppercase(),
                    style = baseSectionHeadingStyle.copy(
                        lineHeight = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    ),
                    fontWeight = FontWeight.SemiBold,
                    color = baseSectionHeadingStyle.color.copy(alpha = 1.0f),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }

            // The station name is shown as given, not uppercased, and is skipped entirely when
            // null.
            stream.station?.let {
                Text(
                    text = it,
                    style = baseSectionHeadingStyle,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}

@Preview
@Composable
private fun StreamMetadataPreview() {
    // The preview passes a NOT_PLAYING state, which CurrentProgram never reads. It also passes a
    // network image URL, for which the preview renders the previewPlaceholder drawable instead.
    CurrentProgram(
        stream = Stream(
            state = StreamState.NOT_PLAYING,
            program = Program(
                title = "Top Story With Alex Rivera",
                tease = "http://cdn-profiles.tunein.com/s310584/images/logog.jpg?t=2"
            ),
            station = "NBC News Now"
        )
    )
}
