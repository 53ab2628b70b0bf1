/*
 * Draws a small tag: a box with a coloured, shaped and padded background that holds an optional
 * blinking dot and then a line of text. Shape, padding, spacing, text style, dot colour and letter
 * case all come from one EyeBrowStyle. The style defaults to EyeBrowDefaults.legacy(), and
 * beacon() gives the other set. Both builders are @Composable, so they can only be called during
 * composition.
 */
@file:JvmName("EyeBrowKt")

package app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme
import designsystem.icons.AppColors
import designsystem.icons.Spacing

@Composable
@JvmName("EyeBrow")
fun EyeBrow(
    text: String,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    textColor: Color,
    contentDescription: String? = null,
    showBlinkingDot: Boolean = false,
    style: EyeBrowStyle = EyeBrowDefaults.legacy(),
) {
    // Empty text draws nothing at all, not even the background or the dot, so a caller can hide
    // the tag by passing an empty label.
    if (text.isEmpty()) return
    // This value is used only as the test tag, not as an accessibility description; with no
    // argument, "Live" gives the tag "Live eyebrow".
    val description = contentDescription ?: "$text eyebrow"
    // The legacy style shows "Live" as "LIVE", while beacon keeps the text as given.
    val displayText = if (style.uppercase) text.uppercase() else text

    // The background comes before the padding, so the colour fills the padded area as well;
    // wrapContentWidth keeps the box as narrow as its content.
    Box(
        modifier = modifier
            .testTag(description)
            .wrapContentWidth()
            .background(color = backgroundColor, shape = style.shape)
            .padding(
                horizontal = style.horizontalPadding,
                vertical = style.verticalPadding
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        // spacedBy adds itemSpacing only between children, so without the dot no gap comes before
        // the text.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(style.itemSpacing, Alignment.Start)
        ) {
            if (showBlinkingDot) {
                BlinkingDot(color = style.blinkingDotColor)
            }
            Text(
                text = displayText,
                style = style.textStyle,
                color = textColor
            )
        }
    }
}

/** The two looks of an [EyeBrow]: the app's earlier one and the Beacon one. */
object EyeBrowDefaults {
    /**
     * Takes its text style from MaterialTheme and its dot colour from AppColors.liveColor, with a
     * fixed 2.dp corner radius.
     */
    @Composable
    fun legacy(): EyeBrowStyle = EyeBrowStyle(
        shape = RoundedCornerShape(2.dp),
        verticalPadding = Spacing.xxSmall,
        horizontalPadding = Spacing.xSmall,
        textStyle = MaterialTheme.typography.labelSmall,
        blinkingDotColor = AppColors.liveColor,
        uppercase = true,
        itemSpacing = Spacing.xxSmall
    )

    /**
     * Takes every value from BeaconTheme and uses the statusError colour for the dot.
     */
    @Composable
    fun beacon(): EyeBrowStyle = EyeBrowStyle(
        shape = BeaconTheme.shapes.sm,
        verticalPadding = BeaconTheme.spacing.xxSmall,
        horizontalPadding = BeaconTheme.spacing.xs,
        textStyle = BeaconTheme.typography.labelSmBold,
        blinkingDotColor = BeaconTheme.colors.statusError,
        uppercase = false,
        itemSpacing = BeaconTheme.spacing.xs
    )
}
