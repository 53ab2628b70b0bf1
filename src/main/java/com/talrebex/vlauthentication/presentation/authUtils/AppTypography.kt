/*
 * Builds Compose text styles from a font family, weight and size, with normal weight at 14 sp as
 * the defaults.
 */
package com.talrebex.vlauthentication.presentation.authUtils

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object AppTypography {

    var defaultFontFamily: FontFamily? = null
        private set


    /**
     * The default family is read at each call, so a later value of defaultFontFamily applies to
     * later styles; a null family leaves it unspecified in TextStyle.
     */
    fun fontStyle(
        fontFamily: FontFamily? = defaultFontFamily,
        fontWeight: FontWeight = FontWeight.Normal,
        fontSize: TextUnit = 14.sp
    ): TextStyle {
        return TextStyle(
            fontFamily = fontFamily,
            fontWeight = fontWeight,
            fontSize = fontSize
        )
    }
}
