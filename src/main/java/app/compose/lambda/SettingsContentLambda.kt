package app.compose.lambda

import androidx.compose.foundation.lazy.LazyListScope
import app.ui.account.ColumnBlock

/**
 * Items of the settings list. The about section and the debug item ([showBanner], [showHints]) stay out
 * of the build until their view models are had.
 */
class SettingsContentLambda(
    val showBanner: Boolean,
    val showHints: Boolean,
    val showLogoutItem: Boolean,
    val title: String,
    val onItemClick: (String) -> Unit,
    val onLogout: () -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Item order is fixed: header, account item, then the notification and legal sections.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(content = ContentUpdateLambda.headerItem)
        scope.item {
            ColumnBlock(enabled = showLogoutItem, text = title, onValueChange = onItemClick, modifier = null, callbacks = onLogout)
        }
        scope.item(content = ContentUpdateLambda.firstSectionItem)
        scope.item(content = ContentUpdateLambda.secondSectionItem)
    }
}
