/*
 * Picks the bottom spacing for tablet section items by their position.
 */
package com.cylara.adapters.decoration

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SectionTabletItemDecoration : BaseSectionItemDecoration() {
    override fun getBottom(position: Int, itemCount: Int, hasLede: Boolean): Int {
        // Example: 5 items with a lede give a threshold of 5-2-0=3, so positions 0 to 2 get
        // spacing and positions 3 and 4 get 0.
        val hasBottom = (hasLede && position == 0) || position < itemCount - 2 - (itemCount - (if (hasLede) 1 else 0)) % 2
        return if (hasBottom) spacing else 0
    }
}
