/*
 * Style for a replay chip, drawn on a fixed replay background colour.
 */
package quaritec

internal data class Replay(
    override val text: String,
) : PromoChipStyle
