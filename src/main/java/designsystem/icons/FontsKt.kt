/*
 * Builds two Compose font families from bundled font resources, so text styles can pick a face by
 * weight and style. Each family holds the same six faces: Light, Normal, Normal italic, Medium,
 * SemiBold and Bold. When a style asks for a weight not listed, such as Thin or Black, Compose
 * resolves it to the closest listed face. Only the Normal weight has its own italic file.
 */
@file:JvmName("FontsKt")

package designsystem.icons

import designsystem.R

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Built from the abcmarfa resources, in the same order of weights as secondaryFontFamily, so the
 * two families answer the same requests.
 */
val primaryFontFamily =
    FontFamily(
        Font(
            resId = R.font.abcmarfa_light,
            weight = FontWeight.Light,
        ),
        Font(
            resId = R.font.abcmarfa_regular,
            weight = FontWeight.Normal,
        ),
        Font(
            resId = R.font.abcmarfa_regular_italic,
            weight = FontWeight.Normal,
            style = FontStyle.Italic,
        ),
        Font(
            resId = R.font.abcmarfa_medium,
            weight = FontWeight.Medium,
        ),
        Font(
            resId = R.font.abcmarfa_semibold,
            weight = FontWeight.SemiBold,
        ),
        Font(
            resId = R.font.abcmarfa_bold,
            weight = FontWeight.Bold,
        ),
    )

/**
 * Same six faces as primaryFontFamily, taken from the abcicebe resources; any face added here
 * needs a matching resource under R.font.
 */
val secondaryFontFamily =
    FontFamily(
        Font(
            resId = R.font.abcicebe_light,
            weight = FontWeight.Light,
        ),
        Font(
            resId = R.font.abcicebe_regular,
            weight = FontWeight.Normal,
        ),
        Font(
            resId = R.font.abcicebe_regular_italic,
            weight = FontWeight.Normal,
            style = FontStyle.Italic,
        ),
        Font(
            resId = R.font.abcicebe_medium,
            weight = FontWeight.Medium,
        ),
        Font(
            resId = R.font.abcicebe_semibold,
            weight = FontWeight.SemiBold,
        ),
        Font(
            resId = R.font.abcicebe_bold,
            weight = FontWeight.Bold,
        ),
    )
