/*
 * Launches the sheet's suspending hide in the control's scope, returning immediately.
 */
package app.playersheet

import kotlinx.coroutines.launch

/**
 * 隐藏底部抽屉。
 */
fun hideSheet(
    control: SheetControl
) {
    with(control) {
        scope.launch { sheetState.hide() }
    }
}
