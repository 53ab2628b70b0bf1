package app.compose.locals

import androidx.compose.runtime.staticCompositionLocalOf

/** The name of the screen shown before the current one, for screen tracking; null where not provided. */
val LocalCurrentRoute = staticCompositionLocalOf<String?> { null }
