/*
 * Search icon button that calls the supplied callback when tapped.
 */
package com.talrebex.vlauthentication.presentation.screens

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class SearchIconButton(
    private val onSearchClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Remembering the wrapper keyed on the callback keeps the same onClick instance across
        // recompositions until a different callback is passed.
        IconButton(
            onClick = remember(onSearchClick) { { onSearchClick() } },
            content = { Icon(imageVector = Icons.Filled.Search, contentDescription = null) }
        )
    }
}
