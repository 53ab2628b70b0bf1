/*
 * A draw modifier node that tints its content with a translucent black overlay while the given
 * InteractionSource reports a press, hover or focus. onAttach collects interactions into three
 * flags and requests a redraw after each one, and draw reads those flags on the next frame.
 */
package app.designsystem.layout

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PressOverlayNode(
    val interactionSource: InteractionSource
) : Modifier.Node(), DrawModifierNode {
    /**
     * Whether [interactionSource] currently has a [PressInteraction.Press] interaction.
     */
    var isPressed = false

    /**
     * Whether [interactionSource] currently has a [HoverInteraction.Enter] interaction.
     */
    var isHovered = false

    /**
     * Whether [interactionSource] currently has a [FocusInteraction.Focus] interaction.
     */
    var isFocused = false

    /**
     * Set in onAttach to the node's coroutineScope; reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope

    override fun onAttach() {
        scope = coroutineScope
        // Collection runs in the node's own scope, which Compose cancels when the node detaches.
        scope.launch {
            // Latest interaction of each kind that has not ended yet
            var pressInteraction: PressInteraction.Press? = null
            var hoverInteraction: HoverInteraction.Enter? = null
            var focusInteraction: FocusInteraction.Focus? = null
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction.Press -> pressInteraction = interaction
                    is PressInteraction.Release -> if (interaction.press == pressInteraction) pressInteraction = null
                    is PressInteraction.Cancel -> if (interaction.press == pressInteraction) pressInteraction = null
                    is HoverInteraction.Enter -> hoverInteraction = interaction
                    is HoverInteraction.Exit -> if (interaction.enter == hoverInteraction) hoverInteraction = null
                    is FocusInteraction.Focus -> focusInteraction = interaction
                    is FocusInteraction.Unfocus -> if (interaction.focus == focusInteraction) focusInteraction = null
                }
                isPressed = pressInteraction != null
                isHovered = hoverInteraction != null
                isFocused = focusInteraction != null
                // The flags change outside composition, so draw has to be invalidated explicitly
                // to repaint.
                invalidateDraw()
            }
        }
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        // Hover or focus takes precedence over press: an element that is hovered and pressed gets
        // only the 10% overlay, never the 20% one.
        if (isHovered || isFocused) {
            drawRect(
                color = Color.Black.copy(alpha = 0.1f),
                size = size
            )
        } else if (isPressed) {
            drawRect(
                color = Color.Black.copy(alpha = 0.2f),
                size = size
            )
        }
    }
}
