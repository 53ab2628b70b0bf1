/*
 * Style for a ribbon chip, the one variant carrying its own text colour.
 */
package quaritec

import androidx.compose.ui.graphics.Color

internal data class Ribbon(
    override val text: String,
    val containerColor: Color,
    val contentColor: Color,
) : PromoChipStyle
