/*
 * Composes BeaconButton alone through showInTheme, with isLoading off or on, and inspects the
 * semantics under the node tagged b for label text, the Disabled flag and any progress-bar node.
 */
package app.ui.button

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.byTag
import app.ui.find
import app.ui.showInTheme
import app.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A button shows its label and takes taps; while loading it shows a spinner instead and takes none. */
@RunWith(RobolectricTestRunner::class)
class BeaconButtonTest {

    /**
     * A fresh activity on every call; the tag goes on the button's own modifier, so byTag finds
     * the button's node.
     */
    private fun button(isLoading: Boolean) = showInTheme {
        BeaconButton("Continue", {}, Color.Black, Color.White, null, Modifier.testTag("b"), isLoading = isLoading)
    }.byTag("b")

    @Test
    fun idleButtonShowsLabelAndIsEnabled() {
        val node = button(isLoading = false)
        assertEquals(listOf("Continue"), node.texts())
        assertFalse(node.config.contains(SemanticsProperties.Disabled))
        // A node with ProgressBarRangeInfo marks the spinner; while idle, no such node exists
        // under the button.
        assertNull(node.find { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null })
    }

    @Test
    fun loadingButtonShowsIndicatorInsteadOfLabelAndIsDisabled() {
        val node = button(isLoading = true)
        // The spinner replaces the label, so no text remains anywhere under the button.
        assertTrue(node.texts().isEmpty())
        // Disabled marks that the button takes no taps while loading.
        assertTrue(node.config.contains(SemanticsProperties.Disabled))
        assertNotNull(node.find { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null })
    }
}
