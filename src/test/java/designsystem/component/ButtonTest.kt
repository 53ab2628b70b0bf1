/*
 * Renders the design-system Button inside the app theme in a bare activity and reads its semantics
 * directly. show sets the content and drains the main looper so composition runs; buttonNode then
 * walks the view tree to the Compose root and down its semantics tree to the node tagged
 * button_id. The tests invoke the OnClick action by hand and compare the read-out description and
 * the click count.
 */
package designsystem.component

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import designsystem.icons.Theme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What the app's button does with a tap and what it reads out, enabled or not. */
@RunWith(RobolectricTestRunner::class)
class ButtonTest {

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit): SemanticsNode {
        // setup() takes the activity through create, start and resume, so setContent has a window
        // to attach to.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { Theme { content() } }
        // Without idling, the composition would not have run and no semantics node would be found.
        shadowOf(Looper.getMainLooper()).idle()
        return buttonNode(activity.window.decorView)
    }

    @Test
    fun enabledButtonCallsBackAndReadsLabelWithDescription() {
        var clicks = 0
        val node = show { Button(text = "Save", onClick = { clicks++ }, contentDescription = "draft") }
        // The expected "Save draft" shows that the read-out joins the text and the
        // contentDescription with a space.
        assertEquals("Save draft", node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(""))
        node.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, clicks)
    }

    @Test
    fun disabledButtonIgnoresTaps() {
        var clicks = 0
        val node = show { Button(text = "Save", onClick = { clicks++ }, enabled = false, style = ButtonStyle.Ghost) }
        assertEquals("Save", node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(""))
        // The action is still present while the button is disabled; clicks staying at 0 shows that
        // invoking it does not reach onClick.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(0, clicks)
    }

    private fun buttonNode(root: View): SemanticsNode {
        // Depth-first search: returns the node itself if it is tagged, otherwise the first match
        // among its children in order.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.TestTag) == "button_id") node
            else node.children.firstNotNullOfOrNull { find(it) }
        fun views(v: View): SemanticsNode? = when {
            // A ViewRootForTest is where the Compose semantics tree starts; plain view groups are
            // searched child by child.
            v is ViewRootForTest -> find(v.semanticsOwner.rootSemanticsNode)
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { views(v.getChildAt(it)) }
            else -> null
        }
        // Fails with a null-pointer error when no tagged node exists.
        return views(root)!!
    }
}
