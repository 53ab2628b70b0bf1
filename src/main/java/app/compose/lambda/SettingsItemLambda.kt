/*
 * Chooses one of two composable bodies by caseIndex; invoke casts the untyped receiver to the
 * scope that body extends, so a receiver of the other scope throws ClassCastException. Both bodies
 * report user actions through the same onClick.
 */
package app.compose.lambda

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.debug2.ShowTab
import app.ui.header2.closeOrClearButton
import designsystem.icons.AppColors

/**
 * Case 0 is the settings list item, any other value is the search header row content.
 */
class SettingsItemLambda(
    val onClick: (String) -> Unit,
    val caseIndex: Int
) {
    @Composable
    operator fun invoke(receiver: Any?) {
        when (caseIndex) {
            0 -> (receiver as LazyItemScope).ItemContent()
            else -> (receiver as RowScope).RowContent()
        }
    }

    @Composable
    fun LazyItemScope.ItemContent() {
        ShowTab(null, null, onClick)
    }

    @Composable
    fun RowScope.RowContent() {
        // remember keyed on onClick keeps one wrapper lambda across recompositions, replacing it
        // only when onClick changes.
        val action = remember(onClick) { { onClick("") } }
        closeOrClearButton(action, AppColors.closeButton)
    }
}
