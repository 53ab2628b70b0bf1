/*
 * Puts content in a Box with weight 1 in the given RowScope, so it fills the width left after
 * unweighted siblings.
 */
package ui.accordion

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class RowWeightContent(private val rowScope: RowScope, private val content: @Composable () -> Unit, private val kind: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() = with(rowScope) {
        Box(modifier = Modifier.weight(1f)) { content() }
    }
}
