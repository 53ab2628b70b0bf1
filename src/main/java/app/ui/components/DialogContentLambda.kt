/*
 * Builds a dialog body as a composable: a top-aligned, start-aligned column holding an optional
 * title, an optional message and an actions slot pinned to the end edge. Each slot is composed
 * inside PlaybackProgress.ProvideContentColorTextStyle with its own color and a Material
 * typography style that has its font family set to the default. The class stores that body once
 * and exposes it as a (Composer, Int) function, so invoke only forwards the composer and change
 * flags to it.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

internal class DialogContentLambda(
    val title: (@Composable () -> Unit)?,
    val message: (@Composable () -> Unit)?,
    unusedColor: Color,
    val titleColor: Color,
    val messageColor: Color,
    val buttonColor: Color,
    val actions: @Composable () -> Unit,
) : Function2<Composer, Int, Unit> {

    /**
     * Built once per instance, so every invoke runs the same lambda object with the colors and
     * slots given at construction.
     */
    private val content: @Composable () -> Unit = {
        Column(Modifier.padding(PlaybackProgress.DialogPadding), Arrangement.Top, Alignment.Start) {
            // A null title is skipped outright, so the message moves up to the column's top
            // padding.
            if (title != null) {
                PlaybackProgress.ProvideContentColorTextStyle(
                    titleColor,
                    MaterialTheme.typography.headlineSmall.copy(fontFamily = FontFamily.Default),
                ) {
                    title()
                }
            }
            if (message != null) {
                PlaybackProgress.ProvideContentColorTextStyle(
                    messageColor,
                    MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily.Default),
                ) {
                    message()
                }
            }
            // Box takes End alignment inside the Column, which places the actions at the trailing
            // side while title and message stay at the start.
            Box(Modifier.align(Alignment.End)) {
                // The actions slot is composed even when title and message are both null.
                PlaybackProgress.ProvideContentColorTextStyle(
                    buttonColor,
                    MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Medium, fontFamily = FontFamily.Default),
                    actions,
                )
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        // A composable lambda runs through its (Composer, Int) form.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
