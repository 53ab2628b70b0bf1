/*
 * Supplies grid layout settings for three size classes. Each larger variant copies the smaller
 * one, so all three keep the 16.dp heading spacing.
 */
package com.cylara.composables.listentab.ui.models

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.cylara.R

data class GridContentParameters(val cellCount: Int, val cellSpacing: Dp, val headingSpacing: Dp) {

    enum class Size { COMPACT, MEDIUM, EXPANDED }

    companion object {
        /**
         * This is composable because dimensionResource reads dimensions from the current
         * composition.
         */
        @Composable
        fun compactGrid() = GridContentParameters(
            cellCount = 1,
            cellSpacing = dimensionResource(R.dimen.spacing_large),
            16.dp
        )

        /**
         * Keeps compactGrid's 16.dp heading spacing and changes only the cell count and cell
         * spacing.
         */
        @Composable
        fun mediumGrid(): GridContentParameters = compactGrid().copy(
            cellCount = 2,
            cellSpacing = dimensionResource(R.dimen.spacing_extra_big)
        )

        /**
         * Yields 3 cells with medium's spacing_extra_big cell spacing.
         */
        @Composable
        fun expandedGrid(): GridContentParameters = mediumGrid().copy(
            cellCount = 3,
            headingSpacing = 16.dp
        )

        @Composable
        fun gridParameters(by: Size): GridContentParameters = when (by) {
            Size.MEDIUM -> mediumGrid()
            Size.EXPANDED -> expandedGrid()
            Size.COMPACT -> compactGrid()
        }
    }
}
