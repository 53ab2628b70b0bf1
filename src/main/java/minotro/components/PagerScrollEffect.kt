/*
 * Animates the pager to the page whose index is the given step's position in tabs.
 */
package minotro.components

import androidx.compose.foundation.pager.PagerState
import kotlin.enums.EnumEntries

internal suspend fun PagerScrollEffect(
    pagerState: PagerState,
    tabs: EnumEntries<ForgotPasswordStep>,
    tab: ForgotPasswordStep,
) {
    pagerState.animateScrollToPage(tabs.indexOf(tab))
}
