package app.brand

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import designsystem.icons.AppColors

/**
 * Brand artwork: the logo drawable, the background color behind it and the padding around the logo.
 */
data class BrandArt(
    val logoRes: Int,
    val backgroundColor: Color,
    val logoPadding: PaddingValues,
) {
    // Default logo drawable with no padding on the given background color.
    constructor(backgroundColor: Color) : this(2131231283, backgroundColor, PaddingValues(0.dp))

    companion object {
        // Default logo on the app background color.
        @JvmField
        val DEFAULT = BrandArt(AppColors.background)
    }
}
