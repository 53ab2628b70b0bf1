package app.ui.compose

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier

/** The modifier a top-level screen starts from: the app scaffold's inner padding (bottom bar, snackbar) as the nav host provides it. */
val LocalScreenModifier = staticCompositionLocalOf<Modifier> { Modifier }
