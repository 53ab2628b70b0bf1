package app.compose.lambda

import androidx.compose.foundation.lazy.LazyListScope
import app.debug.AboutSection
import app.ui.account.ColumnBlock

/**
 * Items of the settings list; the last item, the debug item, is only added when [showBanner] or
 * [showHints] is set.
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
     * Item order is fixed: header, account item, then the notification, legal and about sections, then the optional debug item.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(content = ContentUpdateLambda.headerItem)
        scope.item {
            ColumnBlock(enabled = showLogoutItem, text = title, onValueChange = onItemClick, modifier = null, callbacks = onLogout)
        }
        scope.item(content = ContentUpdateLambda.firstSectionItem)
        scope.item(content = ContentUpdateLambda.secondSectionItem)
        scope.item { AboutSection(onNavigate = onItemClick) }
        if (showBanner || showHints) {
            val settingsItem = SettingsItemLambda(onItemClick, 0)
            scope.item(content = { settingsItem(this) })
        }
    }
}
