/*
 * Holds item count, spacing, content padding and item size for layout.
 */
package app.ui.dispatch

import androidx.compose.foundation.layout.PaddingValues

class ContentSpacing(
    val count: Int,
    val spacing: Float,
    val contentPadding: PaddingValues,
    val itemSize: Float,
)
