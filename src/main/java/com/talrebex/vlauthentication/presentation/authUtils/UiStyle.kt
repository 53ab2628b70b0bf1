package com.talrebex.vlauthentication.presentation.authUtils

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The colour of a "#rrggbb" or "#aarrggbb" string, as the SDK's colour settings are written. */
fun getParse(hexColor: String): Color = Color(android.graphics.Color.parseColor(hexColor))

/** The login sheet in portrait: rounded at the top only, as it rises from the bottom. */
val loginBottomShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)

/** The login sheet in other orientations: rounded on every corner. */
val defaultBottomShape = RoundedCornerShape(16.dp)

/** The shape of the email/phone and OTP fields, matching their 4dp border elsewhere. */
fun getEditTextShape(): Shape = RoundedCornerShape(4.dp)
