/*
 * Launches the sheet's suspending partial expand in the control's scope, returning immediately.
 */
package app.playersheet

import kotlinx.coroutines.launch

/**
 * 仅展开到 peek 高度（Partial）。
 */
fun partialExpandSheet(
    control: SheetControl
) {
    with(control) {
        scope.launch { sheetState.partialExpand() }
    }
}
