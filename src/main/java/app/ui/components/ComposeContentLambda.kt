/*
 * Renders an optional title and a body in one of four layouts, selected by kind, when invoked.
 * Kinds 0 and 1 treat the title as optional. Kind 2 and every other value call it with !!, so a
 * null title there throws a NullPointerException during composition.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.designsystem.theme.BeaconTheme

// kind picks the layout: 0 dialog, 1 dialog body, 2 centered column, anything else a row
class ComposeContentLambda(val title: (@Composable () -> Unit)?, val body: @Composable () -> Unit, val kind: Int) {
    @Composable
    operator fun invoke() {
        when(kind) {
            // The title, when present, is drawn above the body inside
            // ComposableScaffold.dialogContent, using the scaffold's dialog shape and color.
            0 -> ComposableScaffold.dialogContent(ComposableScaffold.dialogShape, ComposableScaffold.dialogColor) { title?.invoke(); body() }
            // There is no container here, so the title and body are emitted straight into the
            // caller's layout.
            1 -> { title?.invoke(); body() }
            2 -> Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // The body sits in a 64 dp circle on highlightAlt, and the title is centered
                // beneath it after a medium spacer.
                Box(
                    Modifier
                        .clip(CircleShape)
                        .background(BeaconTheme.colors.highlightAlt)
                        .size(64.dp), contentAlignment = Alignment.TopStart
                ) { body() }

                Spacer(Modifier.height(BeaconTheme.spacing.medium))
                title!!()
            }
            else -> Row(
                Modifier.fillMaxWidth(), Arrangement.spacedBy(BeaconTheme.spacing.medium), Alignment.CenterVertically
            ) {
                // The title fills a 40 dp circle at the row's start, and the body follows, spaced
                // by medium and centered vertically.
                Box(Modifier.clip(CircleShape).size(40.dp), contentAlignment = Alignment.TopStart) {
                    title!!()
                }
                body()
            }
        }
    }
}
