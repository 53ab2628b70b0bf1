/*
 * Draws the small duration badges overlaid on video thumbnails. durationFlag and
 * secondaryDurationFlag each pass the raw duration through CmpPreferenceUtils.formatTimeOfDay and
 * show text only when the result has content. Both always draw videoIconFlag, the shared square
 * icon tile. Its icon size is multiplied by the current font scale so it grows with the user's
 * text setting.
 */
@file:JvmName("ThumbnailFlags")

package app.badge

import app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.consent.util.CmpPreferenceUtils
import designsystem.icons.AppColors
import designsystem.icons.Spacing
import designsystem.icons.FontSizes
import designsystem.icons.verticalFadeIn

@Composable
fun durationFlag(
    modifier: Modifier = Modifier,
    duration: String?,
    enabled: Boolean,
    testTag : String = ""
) {
    // At fontScale 1.5 the icon becomes 8.dp × 1.5 = 12.dp.
    val fontScale = LocalDensity.current.fontScale

    // IntrinsicSize.Max makes the row as tall as its tallest child, with at least 32.dp. This
    // gives the icon's fillMaxHeight a finite height to fill, so the square tile matches the text
    // height.
    Row(
        modifier = modifier
            .background(color = AppColors.onOverlay)
            .heightIn(min = 32.dp)
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val formattedDuration: String? = duration?.let { CmpPreferenceUtils.formatTimeOfDay(it) }
        // A null duration or an empty formatted string skips the text, leaving only the icon tile.
        if (formattedDuration?.isNotEmpty() == true) {
            Text(
                modifier = Modifier.padding(horizontal = Spacing.large,vertical = Spacing.xSmall),
                text = formattedDuration,
                color = AppColors.overlay,
                textAlign = TextAlign.Center,
                style =  MaterialTheme.typography.labelLarge)
            }
        // The test tag is added only when one was passed, so the default empty string adds no tag.
        videoIconFlag(
            modifier = Modifier
                .fillMaxHeight()
                .then(if (testTag.isNotEmpty()) Modifier.testTag(testTag) else Modifier)
            , size = 8.dp * fontScale
        )
    }
}

@Composable
fun secondaryDurationFlag(
    duration: String?,
    modifier: Modifier = Modifier
){
    val fontScale = LocalDensity.current.fontScale

    // The row spans the full width over a vertical fade. Its top padding is larger than its bottom
    // padding, keeping the content toward the lower edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(brush = verticalFadeIn)
            .padding(top = Spacing.medium, bottom = Spacing.xSmall),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    )
    {
        val formattedDuration: String? = duration?.let { CmpPreferenceUtils.formatTimeOfDay(it) }

        // The icon comes before the text here, with a transparent tile so the fade shows through
        // behind it.
        videoIconFlag(size = 7.dp * fontScale, color = Color.Transparent, values = PaddingValues(horizontal = Spacing.xSmall))

        // Unlike durationFlag, this also hides a whitespace-only result.
        if(formattedDuration?.isNotBlank() == true)
        {
            // weight(1f) gives the text whatever width the icon leaves.
            Text(
                text = formattedDuration,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = Spacing.xSmall),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.labelMedium.copy(fontSize = FontSizes.small),
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * aspectRatio(1f) keeps the tile square. Its side comes from the caller's constraints, such as
 * fillMaxHeight, or from the icon size plus padding on each side.
 */
@Composable
fun videoIconFlag(
    modifier: Modifier = Modifier,
    size: Dp,
    color : Color = AppColors.overlay,
    values: PaddingValues = PaddingValues(Spacing.small),
){
    Box(
        modifier = modifier
            .background(color)
            .aspectRatio(ratio = 1f),
        contentAlignment = Alignment.TopStart
    ) {
        // align(Alignment.Center) overrides the Box's TopStart default, so the icon sits centred
        // in the tile.
        Icon(
            painter = painterResource(id = R.drawable.icon_video),
            contentDescription = "",
            modifier = Modifier
                .padding(values)
                .size(size)
                .align(Alignment.Center),
            tint = AppColors.onOverlay
        )
    }
}
