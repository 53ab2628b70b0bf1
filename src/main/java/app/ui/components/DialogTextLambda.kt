/*
 * Draws one clickable text button for a dialog, where the integer variant chooses both the text
 * style and the null handling. Variants 0 and 1 keep the default style of Text, and the others use
 * labelLarge with Medium weight and the default font family. Variants 0 and 2 check for nulls
 * first, while variants 1 and 3 assume both values are present. Every variant builds the same
 * modifier chain, so the padded area is what responds to taps. invoke hands the composer straight
 * to the stored content.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class DialogTextLambda(
    val text: String?,
    val onClick: (() -> Unit)?,
    val color: Color,
    val variant: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Takes the same values with onClick first and forwards them in the primary order, so both
     * constructors build identical objects.
     */
    constructor(onClick: (() -> Unit)?, text: String?, color: Color, variant: Int) : this(text, onClick, color, variant)

    // Variants 0 and 2 draw nothing without both text and action; variants 2 and 3 use the label style.
    private val content: @Composable () -> Unit = {
        when (variant) {
            0 -> {
                if (text != null && onClick != null) {
                    // clickable is first in the chain, so the touch target covers the 16dp by 10dp
                    // padding around the text and not just the glyphs.
                    Text(
                        text = text,
                        modifier = Modifier
                            .clickable(onClick = { onClick() })
                            .clip(RectangleShape)
                            .padding(horizontal = 16.dp, vertical = 10.dp)
                            .semantics(mergeDescendants = false) { },
                        color = color,
                    )
                }
            }
            // Requires non-null text and onClick. A null text throws NullPointerException during
            // composition, but a null onClick throws only when the button is tapped, because the
            // !! sits inside the click lambda.
            1 -> {
                Text(
                    text = text!!,
                    modifier = Modifier
                        .clickable(onClick = { onClick!!.invoke() })
                        .clip(RectangleShape)
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                        .semantics(mergeDescendants = false) { },
                    color = color,
                )
            }
            // Same null guard as variant 0. Only the style argument differs.
            2 -> {
                if (text != null && onClick != null) {
                    Text(
                        text = text,
                        modifier = Modifier
                            .clickable(onClick = { onClick() })
                            .clip(RectangleShape)
                            .padding(horizontal = 16.dp, vertical = 10.dp)
                            .semantics(mergeDescendants = false) { },
                        color = color,
                        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Medium, fontFamily = FontFamily.Default),
                    )
                }
            }
            else -> {
                // Reached for 3 and for any other value, negatives included, with the same
                // non-null requirement as variant 1.
                Text(
                    text = text!!,
                    modifier = Modifier
                        .clickable(onClick = { onClick!!.invoke() })
                        .clip(RectangleShape)
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                        .semantics(mergeDescendants = false) { },
                    color = color,
                    style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Medium, fontFamily = FontFamily.Default),
                )
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        // A composable lambda runs through its (Composer, Int) form.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
