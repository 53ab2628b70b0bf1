package com.cylara.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Applies the branded light color scheme to the given content
 */
@Composable
fun NewsTheme(content: @Composable () -> Unit) {
    // Dark mode is never consulted; the light palette always applies.
    MaterialTheme(
        colorScheme = BrandedColors.lightColorPalette,
        content = content
    )
}
