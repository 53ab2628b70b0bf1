/*
 * Draws one row of the full provider list: the highlighted text item for the entry at the given
 * index, followed by a 1dp light-gray divider that separates it from the next row.
 */
package com.talrebex.vlauthentication.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.talrebex.vlauthentication.domain.model.tve.TveProviders
import com.talrebex.vlauthentication.presentation.viewmodel.TVEViewModel

class FullListItemContent(
    private val listItems: List<TveProviders>,
    private val viewModel: TVEViewModel
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        HighlightedTextItem(listItems[index], viewModel)
        Divider(color = Color.LightGray, thickness = 1.dp)
    }
}
