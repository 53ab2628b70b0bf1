/*
 * Declares three font families backed by bundled font resources. For a requested TextStyle,
 * Compose picks the file in a family whose weight and style match best. A Font without weight or
 * style defaults to Normal upright, so the first entry in each family serves plain text.
 */
package com.cylara.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.cylara.R

/**
 * With a single regular file, bold or italic requests fall back to it, subject to Compose font
 * synthesis.
 */
val foundersGroteskMono = FontFamily(
    Font(resId = R.font.foundersgroteskmono_regular)
)

/**
 * A weight with no file here, such as ExtraBold, resolves to the closest listed weight.
 */
val foundersGroteskCondensed = FontFamily(
    Font(resId = R.font.foundersgroteskcondensed_regular),
    Font(
        resId = R.font.foundersgroteskcondensed_light,
        weight = FontWeight.Light
    ),
    Font(
        resId = R.font.foundersgroteskcondensed_medium,
        weight = FontWeight.Medium
    ),
    Font(
        resId = R.font.foundersgroteskcondensed_semibold,
        weight = FontWeight.SemiBold
    ),
    Font(
        resId = R.font.foundersgroteskcondensed_bold,
        weight = FontWeight.Bold
    )
)

/**
 * Private, so it can be referenced only within this file.
 */
private val PublicoText = FontFamily(
    Font(resId = R.font.publicotext_regular),
    Font(
        resId = R.font.publicotext_italic,
        weight = FontWeight.Normal,
        style = FontStyle.Italic
    ),
    Font(
        resId = R.font.publicotext_bold,
        weight = FontWeight.Bold
    ),
    Font(
        resId = R.font.publicotext_bolditalic,
        weight = FontWeight.Bold,
        style = FontStyle.Italic
    )
)
