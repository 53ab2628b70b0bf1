/*
 * Gathers the font families, weights and sp sizes that the Beacon text styles are built from, as
 * read-only properties set when each instance is constructed, with families taken from AppFonts.
 * Styles fall into headline, title, body, label and number ramps plus a caption, each split into
 * size, line height and, except caption, letter spacing.
 */
package app.designsystem.theme

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Sizes, weights and families from which ValueUtils.createTypography builds the Beacon text styles.
 */
class TypographyTokens {
    /**
     * Four AppFonts families fill six slots: accent and bodyAlt share primaryFamily, body and
     * label share quaternaryFamily.
     */
    val headlineFontFamily: FontFamily = AppFonts.secondaryFamily
    val accentFontFamily: FontFamily = AppFonts.primaryFamily
    val bodyFontFamily: FontFamily = AppFonts.quaternaryFamily
    val bodyAltFontFamily: FontFamily = AppFonts.primaryFamily
    val labelFontFamily: FontFamily = AppFonts.quaternaryFamily
    val numberFontFamily: FontFamily = AppFonts.tertiaryFamily

    /**
     * FontWeight holds no italic style, so each Italic and Alt entry equals its base weight;
     * boldItalicWeight and boldAltWeight are both plain Bold.
     */
    val boldWeight: FontWeight = FontWeight.Bold
    val boldItalicWeight: FontWeight = FontWeight.Bold
    val boldAltWeight: FontWeight = FontWeight.Bold
    val semiBoldWeight: FontWeight = FontWeight.SemiBold
    val mediumWeight: FontWeight = FontWeight.Medium
    val mediumItalicWeight: FontWeight = FontWeight.Medium
    val mediumAltWeight: FontWeight = FontWeight.Medium
    val regularWeight: FontWeight = FontWeight.Normal
    val regularItalicWeight: FontWeight = FontWeight.Normal
    val regularAltWeight: FontWeight = FontWeight.Normal
    val lightWeight: FontWeight = FontWeight.Light
    val lightItalicWeight: FontWeight = FontWeight.Light
    /**
     * Body, label and number weights repeat the generic values but are separate properties, so
     * editing one ramp leaves the others unchanged.
     */
    val bodyBoldWeight: FontWeight = FontWeight.Bold
    val bodyBoldAltWeight: FontWeight = FontWeight.Bold
    val bodyMediumWeight: FontWeight = FontWeight.Medium
    val bodyMediumAltWeight: FontWeight = FontWeight.Medium
    val bodyRegularWeight: FontWeight = FontWeight.Normal
    val bodyRegularAltWeight: FontWeight = FontWeight.Normal
    val labelBoldWeight: FontWeight = FontWeight.Bold
    val labelBoldAltWeight: FontWeight = FontWeight.Bold
    val labelMediumWeight: FontWeight = FontWeight.Medium
    val labelMediumAltWeight: FontWeight = FontWeight.Medium
    val labelRegularWeight: FontWeight = FontWeight.Normal
    val labelRegularAltWeight: FontWeight = FontWeight.Normal
    val numberBoldWeight: FontWeight = FontWeight.Bold
    val numberMediumWeight: FontWeight = FontWeight.Medium
    val numberRegularWeight: FontWeight = FontWeight.Normal

    /**
     * Same 12 on 16 sp as bodyXSmall, held separately.
     */
    val captionSize: TextUnit = 12.sp
    val captionLineHeight: TextUnit = 16.sp

    /**
     * Each headline and title line height is its size plus 8 sp, for example 40 to 48 and 24 to
     * 32.
     */
    val headlineLargeSize: TextUnit = 40.sp
    val headlineLargeLineHeight: TextUnit = 48.sp
    val headlineLargeLetterSpacing: TextUnit = 0.sp

    val headlineMediumSize: TextUnit = 32.sp
    val headlineMediumLineHeight: TextUnit = 40.sp
    val headlineMediumLetterSpacing: TextUnit = 0.sp

    val headlineSmallSize: TextUnit = 28.sp
    val headlineSmallLineHeight: TextUnit = 36.sp
    val headlineSmallLetterSpacing: TextUnit = 0.sp

    val titleLargeSize: TextUnit = 24.sp
    val titleLargeLineHeight: TextUnit = 32.sp
    val titleLargeLetterSpacing: TextUnit = 0.sp

    val titleMediumSize: TextUnit = 20.sp
    val titleMediumLineHeight: TextUnit = 28.sp
    val titleMediumLetterSpacing: TextUnit = 0.sp

    val bodyLargeSize: TextUnit = 18.sp
    val bodyLargeLineHeight: TextUnit = 26.sp
    val bodyLargeLetterSpacing: TextUnit = 0.sp

    val bodyMediumSize: TextUnit = 16.sp
    val bodyMediumLineHeight: TextUnit = 24.sp
    val bodyMediumLetterSpacing: TextUnit = 0.sp

    /**
     * Leading tightens from here: 14 on 20 sp, then a 4 sp gap for the two smallest body sizes.
     */
    val bodySmallSize: TextUnit = 14.sp
    val bodySmallLineHeight: TextUnit = 20.sp
    val bodySmallLetterSpacing: TextUnit = 0.sp

    val bodyXSmallSize: TextUnit = 12.sp
    val bodyXSmallLineHeight: TextUnit = 16.sp
    val bodyXSmallLetterSpacing: TextUnit = 0.sp

    val bodyXxSmallSize: TextUnit = 10.sp
    val bodyXxSmallLineHeight: TextUnit = 14.sp
    val bodyXxSmallLetterSpacing: TextUnit = 0.sp

    val labelLargeSize: TextUnit = 16.sp
    val labelLargeLineHeight: TextUnit = 20.sp
    /**
     * Only labels get positive tracking, widening as size falls: 0.2 sp at 16 and 14, 0.3 at 12,
     * 0.4 at 10.
     */
    val labelLargeLetterSpacing: TextUnit = 0.2.sp

    val labelMediumSize: TextUnit = 14.sp
    val labelMediumLineHeight: TextUnit = 18.sp
    val labelMediumLetterSpacing: TextUnit = 0.2.sp

    val labelSmallSize: TextUnit = 12.sp
    val labelSmallLineHeight: TextUnit = 16.sp
    val labelSmallLetterSpacing: TextUnit = 0.3.sp

    val labelXSmallSize: TextUnit = 10.sp
    val labelXSmallLineHeight: TextUnit = 12.sp
    val labelXSmallLetterSpacing: TextUnit = 0.4.sp

    /**
     * numberLarge matches headlineMedium's 32 on 40 sp; smaller number steps keep a 4 sp gap.
     */
    val numberLargeSize: TextUnit = 32.sp
    val numberLargeLineHeight: TextUnit = 40.sp
    val numberLargeLetterSpacing: TextUnit = 0.sp

    val numberMediumSize: TextUnit = 20.sp
    val numberMediumLineHeight: TextUnit = 24.sp
    val numberMediumLetterSpacing: TextUnit = 0.sp

    /**
     * numberSmall shares labelMedium's 14 sp size and 18 sp line but has no tracking.
     */
    val numberSmallSize: TextUnit = 14.sp
    val numberSmallLineHeight: TextUnit = 18.sp
    val numberSmallLetterSpacing: TextUnit = 0.sp
}
