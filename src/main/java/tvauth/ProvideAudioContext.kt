package tvauth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import audioplayer.AudioPlaybackContext

/**
 * Composition local carrying the current [AudioPlaybackContext].
 */
internal val LocalAudioPlaybackContext: ProvidableCompositionLocal<AudioPlaybackContext> =
	staticCompositionLocalOf { error("LocalAudioContext not provided. Wrap your NavHost/content with ProvideAudioContext(...)") }

/** Provides [audioPlaybackContext] to [content] through [LocalAudioPlaybackContext]. */
@Composable
internal fun ProvideAudioContext(audioPlaybackContext: AudioPlaybackContext, content: @Composable () -> Unit) {
	// Static local: a new context recomposes all of content, not only the readers. Outside any
	// provider, reading LocalAudioPlaybackContext fails.
	CompositionLocalProvider(LocalAudioPlaybackContext provides audioPlaybackContext, content = content)
}
