package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag

/** Tags the element for tests when a tag is given; without one the modifier is unchanged. */
fun Modifier.optionalTestTag(tag: String?): Modifier = if (tag != null) testTag(tag) else this

/**
 * While [hidden], the element still composes but takes no space and draws nothing; otherwise it is
 * measured and placed as usual.
 */
fun Modifier.hiddenIf(hidden: Boolean): Modifier = layout { measurable, constraints ->
    if (hidden) {
        layout(0, 0) {}
    } else {
        val placeable = measurable.measure(constraints)
        layout(placeable.width, placeable.height) { placeable.place(0, 0) }
    }
}
