/*
 * Bundles the strings, colors, font and two checkbox flags that a consent screen reads. Colors and
 * font have defaults. When AppTypography.defaultFontFamily is null, the font falls back to a
 * bundled regular font. The checkbox flags are Compose MutableState, so composables that read them
 * recompose when they change.
 */
package com.talrebex.vlauthentication.presentation.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.talrebex.vlauthentication.R
import com.talrebex.vlauthentication.presentation.authUtils.AppTypography

/**
 * Default values are evaluated on each construction, so every instance gets fresh unchecked
 * checkbox states unless they are passed in. copy() reuses the same MutableState objects, so a
 * copy and its source stay linked.
 */
data class ConsentViewConfig(
    val titleText: String,
    val subtitleText: String,
    val consentText1: String,
    val consentText2: String,
    val termsText: String,
    val privacyPolicyText: String,
    val confirmText: String,
    val disabledText: String,
    val logoutText: String,
    val textColor: Color = Color.Black,
    val backgroundColor: Color = Color.White,
    val overlayColor: Color = Color.Black.copy(alpha = 0.6f),
    val checkedColor: Color = Color.Black,
    val uncheckedColor: Color = Color.Gray,
    val checkmarkColor: Color = Color.White,
    val buttonEnabledColor: Color = Color.Blue,
    val buttonDisabledColor: Color = Color.Gray,
    val buttonTextColor: Color = Color.White,
    val buttonDisabledTextColor: Color = Color.White,
    val fontFamily: FontFamily = AppTypography.defaultFontFamily ?: FontFamily(
        Font(
            R.font.acumin_pro_regular,
            FontWeight.Normal,
            FontStyle.Normal
        )
    ),
    val checkBoxChecked1: MutableState<Boolean> = mutableStateOf(false),
    val checkBoxChecked2: MutableState<Boolean> = mutableStateOf(false),
    val mobile_background_imageUrl: String,
    val tablet_background_imageUrl: String
)
