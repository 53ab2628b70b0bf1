/*
 * Chooses the secondary navigation bar for the current primary tab, as content for an animated
 * transition. The class captures the modifier, the selection holder, the click callback and the
 * extra value once. Its invoke operator then passes them unchanged to whichever sub-nav matches
 * the target state, and widens the modifier to full width in every branch.
 */
package app.ui3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.nav2.NavItem
import app.navigation4.ConnectRoute
import app.navigation4.ForYouRoute
import app.navigation4.WatchTabRoute
import navigation.NavEventHolder

internal class SubNavBarContent(
    private val modifier: Modifier,
    private val selectedItem: NavEventHolder,
    private val onItemClick: (NavItem) -> Unit,
    private val extra: Long,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        targetState: NavEventHolder,
    ) {
        // The target is matched by equality against route objects. Breathe, Explore and any other
        // value reach the else branch, which draws an empty full-width Spacer.
        when (targetState) {
            ForYouRoute -> ForYouSubNav(
                modifier = modifier.fillMaxWidth(),
                selectedSecondaryNavItem = selectedItem,
                onItemClick = onItemClick,
                extra = extra,
            )
            WatchTabRoute -> WatchSubNav(
                modifier = modifier.fillMaxWidth(),
                selectedSecondaryNavItem = selectedItem,
                onItemClick = onItemClick,
                extra = extra,
            )
            ConnectRoute -> ConnectSubNav(
                modifier = modifier.fillMaxWidth(),
                selectedSecondaryNavItem = selectedItem,
                onItemClick = onItemClick,
                extra = extra,
            )
            else -> Spacer(modifier.fillMaxWidth())
        }
    }
}
