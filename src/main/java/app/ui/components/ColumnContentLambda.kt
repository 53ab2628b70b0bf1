/*
 * Wraps composable content in a start-aligned Box inside a given ColumnScope, using one of two
 * padding and sizing rules chosen by kind.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ColumnContentLambda(val scope: ColumnScope, val content: @Composable () -> Unit, val kind: Int) {
    @Composable
    operator fun invoke() {

        when (kind) {
            // with(scope) brings the ColumnScope-only align and weight modifiers into reach; kind
            // 0 uses outerPadding and no weight.
            0 -> with(scope) {

                Box(
                    Modifier.padding(ComposableScaffold.outerPadding).align(Alignment.Start),
                    contentAlignment = Alignment.TopStart
                ) {
                    content()
                }

            }
            else -> with(scope) {

                // Any kind other than 0 lands here: weight with fill = false lets the box take at
                // most its share of the leftover height, yet still shrink to fit its content.
                Box(
                    Modifier.weight(1f, fill = false).padding(ComposableScaffold.innerPadding).align(Alignment.Start),
                    contentAlignment = Alignment.TopStart
                ) {
                    content()
                }
            }

        }
    }
}
