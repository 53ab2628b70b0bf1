/*
 * Zero-argument callbacks usable wherever a plain () -> Unit handler is expected: one empties a
 * text field and its error, the other animates a sheet.
 */
package app.ui.form

import androidx.compose.runtime.MutableState
import app.sheet.SnapBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InputClickAction(

    private val text: MutableState<String>, private val error: MutableState<String?>

) : () -> Unit {

    override fun invoke() {

        text.value = ""
        // Clearing the error as well leaves no stale message on an empty field.
        error.value = null
    }
}

// Opens the comments sheet from a coroutine in the given scope.
class OpenCommentsAction(

    private val scope: CoroutineScope, private val sheetState: SnapBottomSheetState

) : () -> Unit {

    override fun invoke() {

        scope.launch {
            sheetState.animateTo(1f)
        }
    }
}
