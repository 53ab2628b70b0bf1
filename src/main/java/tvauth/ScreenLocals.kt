package tvauth

import androidx.compose.runtime.compositionLocalOf

/**
 * CompositionLocal carrying the [ListItemContentFactory] of the current screen.
 */
internal val LocalSourceScreen = compositionLocalOf<ListItemContentFactory> {
	// There is no fallback value, so reading this outside a provider throws IllegalStateException.
	error("LocalSourceScreen not provided")
}
