package com.talrebex.vlauthentication.presentation.uicomponents

import androidx.compose.ui.unit.dp

/** Sizes shared by the sign-in fields and buttons. */
object CommonValues {
    val COMMON_EDITTEXT_HEIGHT = 48.dp
}
