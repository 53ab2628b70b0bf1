/*
 * Holds the label, description and icon resource ids plus a nullable route for one navigation
 * entry.
 */
package app.nav2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class NavItem(
    @param:StringRes
    val labelRes: Int,
    val descriptionRes: Int,
    @param:DrawableRes
    val selectedIconRes: Int,
    @param:DrawableRes
    val unselectedIconRes: Int,
    val route: Any?,
)
