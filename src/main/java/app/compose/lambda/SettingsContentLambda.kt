package app.compose.lambda

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Items of the settings list; the last item is only added when [showBanner] or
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
     * Item order is fixed: header, account item, three sections, then the optional settings item.
     * With both flags false the list holds five items.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(content = ContentUpdateLambda.headerItem)
        val accountItem =
            ComposableSlotLambda(
                showLogoutItem,
                title,
                onItemClick,
                onLogout,
                0
            )
        // The account item is case 0 of ComposableSlotLambda and receives the item scope as its
        // receiver.
        scope.item(content = { accountItem(this) })
        scope.item(content = ContentUpdateLambda.firstSectionItem)
        scope.item(content = ContentUpdateLambda.secondSectionItem)
        scope.item(content = ContentUpdateLambda.thirdSectionItem)
        if (showBanner || showHints) {
            val settingsItem = SettingsItemLambda(onItemClick, 0)
            scope.item(content = { settingsItem(this) })
        }
    }
}
