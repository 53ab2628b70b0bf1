/*
 * Places the breathe footer in the lower part of a full-size box, with a close action that does
 * nothing.
 */
package minotro.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.player.compose.BreatheComponents

@Composable
public fun breatheFooter(modifier: Modifier = Modifier) {
  Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
    // Remembered so every recomposition passes the same no-op instance instead of a new object.
    val callback = remember { object : () -> Unit {
      override fun invoke() {}
    } }
    // Full width and 65% of the box height, aligned to bottom centre, overriding the box's
    // top-start default.
    BreatheComponents.breatheFooter(
      onClose = callback,
      modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight(fraction = 0.65f)
        .align(Alignment.BottomCenter),
      null,
    )
  }
}
