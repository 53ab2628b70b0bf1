/*
 * Defines the raw palette as ARGB hex constants in grey, blue and red ramps numbered 10 to 70.
 * Only Grey40, GreyAlpha70, Blue70 and Red30 are public, and those are the ones BrandedColors
 * reads.
 */
package com.cylara.ui.theme

import androidx.compose.ui.graphics.Color

private val Neutral10 = Color(0xFFF2F2F2)
private val Grey20 = Color(0xFFF2F2F2)
private val Grey30 = Color(0xFFEBEBEB)
val Grey40 = Color(0xFFCCCCCC)
private val Grey50 = Color(0xFF999999)
private val Grey60 = Color(0xFF555555)
private val Grey70 = Color(0xFF2A2A2A)
/**
 * The leading 0xB3 alpha makes this about 70% opaque (179 of 255), while every other entry uses
 * 0xFF, fully opaque.
 */
val GreyAlpha70 = Color(0xB3E2E2E2)
private val Blue10 = Color(0xFFDBEBFF)
private val Blue20 = Color(0xFF82AEFF)
private val Blue30 = Color(0xFF5081FF)
private val Blue40 = Color(0xFF3061FF)
private val Blue50 = Color(0xFF2051D1)
private val Blue60 = Color(0xFF1B4698)
val Blue70 = Color(0xFF102039)
private val Red10 = Color(0xFFFFB4B4)
private val Red20 = Color(0xFFFD6F6F)
val Red30 = Color(0xFFFA3A3A)
private val Red40 = Color(0xFFE91717)
private val Red50 = Color(0xFFCB1111)
private val Red60 = Color(0xFFAE0E0E)
private val Red70 = Color(0xFF911010)
