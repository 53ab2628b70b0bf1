/*
 * Defines the theme's text styles as fixed TextStyle values and the headline font sizes as
 * separate sp constants; nothing here links a FontSizes entry to a style.
 */
package designsystem.icons

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Body text styles of the Eltevio theme, in the primary font family. */
object BodyTextStyles {
    @JvmField val large = TextStyle(fontFamily = primaryFontFamily, fontWeight = FontWeight.Normal, fontSize = 18.sp, lineHeight = 26.sp)
    @JvmField val medium = TextStyle(fontFamily = primaryFontFamily, fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 24.sp)
}

/** Display text styles of the Eltevio theme. */
object DisplayTextStyles {
    /**
     * Display large matches body medium (16 sp on 24 sp), and every display style is smaller than
     * body large.
     */
    @JvmField val large = TextStyle(fontFamily = primaryFontFamily, fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 24.sp)
    @JvmField val medium = TextStyle(fontFamily = primaryFontFamily, fontWeight = FontWeight.Normal, fontSize = 14.sp, lineHeight = 20.sp)
    @JvmField val small = TextStyle(fontFamily = primaryFontFamily, fontWeight = FontWeight.Normal, fontSize = 12.sp, lineHeight = 16.sp)
}

/** Headline text styles of the Eltevio theme. */
object HeadlineTextStyles {
    /**
     * Headline styles are bold and set tighter: line height is font size plus 4 sp, e.g. 16 on 20.
     */
    @JvmField val large = TextStyle(fontFamily = primaryFontFamily, fontWeight = FontWeight.Bold, fontSize = 16.sp, lineHeight = 20.sp)
    @JvmField val medium = TextStyle(fontFamily = primaryFontFamily, fontWeight = FontWeight.Bold, fontSize = 14.sp, lineHeight = 18.sp)
    @JvmField val small = TextStyle(fontFamily = primaryFontFamily, fontWeight = FontWeight.Bold, fontSize = 12.sp, lineHeight = 16.sp)
}

/** Font sizes of the Eltevio headline styles, largest first. */
object FontSizes {
    @JvmStatic @get:JvmName("getHeadline1") val headline1 = 32.sp
    @JvmStatic @get:JvmName("getHeadline2") val headline2 = 26.sp
    @JvmStatic @get:JvmName("getHeadline3") val headline3 = 22.sp
    @JvmStatic @get:JvmName("getHeadline4") val headline4 = 20.sp
    @JvmStatic @get:JvmName("getHeadline5") val headline5 = 18.sp
    @JvmStatic @get:JvmName("getHeadline6") val headline6 = 16.sp
    @JvmStatic @get:JvmName("getHeadline7") val headline7 = 15.sp
    @JvmStatic @get:JvmName("getHeadline8") val headline8 = 14.sp
    @JvmStatic @get:JvmName("getSmall") val small = 12.sp
}
