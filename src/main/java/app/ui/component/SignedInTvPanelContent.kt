/*
 * A class that is itself a composable BoxScope lambda, so an instance can be passed wherever such
 * panel content is expected. Calling it draws a full-width 16:9 box and fills it with exactly one
 * state: loading, error, empty or the real content. A sound button is layered over the top-left
 * corner in the loading and content states.
 */
package app.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import designsystem.icons.Spacing

class SignedInTvPanelContent(
    private val isLoading: Boolean,
    private val loadingContent: () -> Unit,
    private val isError: Boolean,
    private val isEmpty: Boolean,
    private val emptyContent: () -> Unit,
    private val content: (@Composable (Modifier) -> Unit)?,
    private val showFooter: Boolean,
    private val footerContent: () -> Unit,
) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(panelScope: BoxScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            contentAlignment = Alignment.TopStart
        ) {
            // Checks run in order: loading wins over error, and error wins over empty. For
            // example, isLoading and isError both true show the paused view. A null content draws
            // nothing in the main slot.
            when {
                isLoading -> liveTvPanelPaused(content = loadingContent)
                isError -> liveTvPanelErrorPlaceholder()
                isEmpty -> liveTvPanelRetry(content = emptyContent)
                else -> content?.invoke(Modifier.matchParentSize())
            }
            // showFooter only controls the sound icon; the button itself depends solely on the
            // error and empty flags.
            if (!isError && !isEmpty) {
                soundButton(
                    footerContent,
                    showSoundIcon = showFooter,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(Spacing.xSmall)
                )
            }
        }
    }
}
