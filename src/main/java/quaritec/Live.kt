/*
 * Style for a live chip, drawn with a leading dot before its text.
 */
package quaritec

internal data class Live(
    override val text: String,
) : PromoChipStyle
