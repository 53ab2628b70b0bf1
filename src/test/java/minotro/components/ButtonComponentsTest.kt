/*
 * Renders ButtonComponents inside the app's Theme in a bare ComponentActivity under Robolectric,
 * and checks the colours the theme supplies and the buttons it draws. Each test copies
 * colour-scheme values out of the composition into local variables. It then idles the main looper
 * so that composition has run, and compares those values with AppColors. The light-theme test also
 * flattens the window's semantics tree through semanticsNodes. It then checks the role, label and
 * click action of each node.
 */
package minotro.components

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import designsystem.icons.AppColors
import designsystem.icons.Theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The design catalog's button page, drawn in the app theme as the catalog shows it. */
@RunWith(RobolectricTestRunner::class)
class ButtonComponentsTest {

    @Test
    fun buttonPageShowsBothStylesInTheAppTheme() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Color.Unspecified is the starting value, so if the content lambda never ran, the colour
        // asserts compare against Unspecified and fail.
        var primary = Color.Unspecified
        var background = Color.Unspecified
        activity.setContent {
            Theme {
                primary = MaterialTheme.colorScheme.primary
                background = MaterialTheme.colorScheme.background
                ButtonComponents()
            }
        }
        // Runs the tasks queued on the main looper, so the composition, its variable assignments
        // and its semantics exist before anything is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The light scheme is built from the app colours
        assertEquals(AppColors.primary, primary)
        assertEquals(AppColors.neutralLight, background)

        val nodes = semanticsNodes(activity.window.decorView)
        // Nodes arrive in the depth-first order of semanticsNodes, so the expected label list
        // below is in tree order. joinToString("") merges a multi-part description, so ["PRIMARY",
        // " BUTTON"] would read "PRIMARY BUTTON". A button with no description yields null and
        // fails the match.
        val buttons = nodes.filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
        // Each button reads its label once, from its own description
        assertEquals(
            listOf("PRIMARY BUTTON", "SECONDARY BUTTON"),
            buttons.map { it.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString("") }
        )
        // Both are enabled buttons that take a click
        buttons.forEach { assertNotNull(it.config.getOrNull(SemanticsActions.OnClick)) }
    }

    /**
     * Same setup as the light test with darkTheme = true. Only the two colours that differ are
     * read; the buttons are not inspected.
     */
    @Test
    fun darkThemeSwapsBackgroundAndSurface() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var background = Color.Unspecified
        var surface = Color.Unspecified
        activity.setContent {
            Theme(darkTheme = true) {
                background = MaterialTheme.colorScheme.background
                surface = MaterialTheme.colorScheme.surface
                ButtonComponents()
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AppColors.neutralDark, background)
        assertEquals(AppColors.surfaceDark, surface)
    }

    /**
     * Searches the view hierarchy for the Compose root and flattens its unmerged semantics tree,
     * parent first and then each child in order. If no view implements ViewRootForTest, the result
     * is empty.
     */
    private fun semanticsNodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach { walk(it) }
        }
        fun views(v: View) {
            if (v is ViewRootForTest) {
                // The unmerged tree keeps each node separate, so a button's label sits on the
                // button node itself. Returning here skips that view's own children.
                walk(v.semanticsOwner.unmergedRootSemanticsNode)
                return
            }
            // Views that are neither a Compose root nor a ViewGroup add nothing.
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        views(root)
        return out
    }
}
