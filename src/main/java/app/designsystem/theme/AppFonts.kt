/*
 * Groups bundled font resources into four Compose font families, each mapping weights and
 * sometimes an italic style to a resource, so text picks a face by FontWeight and FontStyle.
 */
package app.designsystem.theme

import designsystem.R

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

object AppFonts {
    /**
     * Normal, Bold and ExtraBold have upright faces, and only Normal has an italic. A weight with
     * no entry here, such as Medium, is left to Compose's font matching, which picks the nearest
     * listed face.
     */
    val primaryFamily: FontFamily = FontFamily(
        Font(R.font.nudesc_light, FontWeight.Normal),
        Font(R.font.nudesc_italic, FontWeight.Normal, FontStyle.Italic),
        Font(R.font.nudesc_bold, FontWeight.Bold),
        Font(R.font.nudesc_black, FontWeight.ExtraBold)
    )

    val secondaryFamily: FontFamily = FontFamily(
        Font(R.font.prohibition_regular, FontWeight.Normal),
        Font(R.font.prohibition_bold, FontWeight.Bold),
        Font(R.font.prohibition_black, FontWeight.ExtraBold),
        Font(R.font.prohibition_italic, FontWeight.Normal, FontStyle.Italic)
    )

    /**
     * There is no italic entry, so italic text in this family is served by Compose from the
     * upright faces.
     */
    val tertiaryFamily: FontFamily = FontFamily(
        Font(R.font.sfmono_regular, FontWeight.Normal),
        Font(R.font.sfmono_medium, FontWeight.Medium),
        Font(R.font.sfmono_bold, FontWeight.Bold)
    )

    /**
     * Each of the three weights loads a different resource file.
     */
    val quaternaryFamily: FontFamily = FontFamily(
        Font(R.font.sfns_regular, FontWeight.Normal),
        Font(R.font.sfnstext_medium, FontWeight.Medium),
        Font(R.font.sfnsdisplay_bold, FontWeight.Bold)
    )
}
