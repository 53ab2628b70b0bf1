/*
 * Renders section headings for the listen tab. Heading draws plain text whose style defaults to
 * sectionHeadingStyle. SectionHeading uppercases an optional header, fills the width with padding,
 * marks it as a semantic heading and dims it through sectionHeadingAlphaStyle. Both style builders
 * read LocalTextStyle.current, so they can only be called from a composable.
 */
package com.cylara.composables.listentab.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylara.ui.theme.foundersGroteskCondensed

@Composable
fun Heading(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = sectionHeadingStyle(),
) {
    Text(text = text, modifier = modifier, style = style)
}

@Preview
@Composable
private fun HeadingListenPreview() {
    Heading(text = "LISTEN")
}

@Composable
fun SectionHeading(
    header: String?,
    textSize: TextUnit,
    verticalSpacing: Dp,
    horizontalSpacing: Dp = 0.dp,
) {
    // A null header emits nothing, so no padding or empty row is laid out.
    header?.run {
        Heading(
            text = header.uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalSpacing, vertical = verticalSpacing)
                .semantics {
                    // Screen readers get the same uppercased text that is shown, and heading()
                    // lets them jump between sections.
                    contentDescription = header.uppercase()
                    heading()
                },
            style = sectionHeadingAlphaStyle(textSize)
        )
    }
}

@Preview
@Composable
private fun SectionHeadingMoreFormPreview() {
    SectionHeading(
        header = "MORE FROM NBC",
        textSize = 22.sp,
        verticalSpacing = 0.dp,
        horizontalSpacing = 0.dp
    )
}

/**
 * Only pins alpha to 0.5, so the default black text is drawn at half opacity.
 */
@Composable
fun sectionHeadingAlphaStyle(
    textSize: TextUnit = 28.sp,
    color: Color = Color.Black,
    family: FontFamily = foundersGroteskCondensed,
) = sectionHeadingStyle(0.5f, textSize, color, family)

@Composable
fun sectionHeadingStyle(
    alpha: Float = 1f,
    textSize: TextUnit = 28.sp,
    color: Color = Color.Black,
    family: FontFamily = foundersGroteskCondensed,
) = LocalTextStyle.current.copy(
    color = color.copy(alpha = alpha),
    fontSize = textSize,
    fontWeight = FontWeight.SemiBold,
    fontFamily = family
)
